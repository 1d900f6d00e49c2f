/*
 * Caches the views of one favourites row, so FavouriteAdapter looks them up only when a row is
 * first inflated, not on every rebind.
 */
package com.zentelix.liangma.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.wigets.RoundedImageView;
import com.zentenix.emojicon.view.EmojiconTextView;

final class FavouriteViewHolder {
	RoundedImageView avatarView;
	EmojiconTextView titleView;//标题
	TextView nicknameView;
	ImageView sexIconView;//性别图标
	TextView babyStatusView;//状态
	TextView timeView;//时间
	ImageView deleteIconView;//删除图标
}
