/*
 * Caches one thread row's views for ThreadListAdapter. The measured width of iconsView, which
 * holds the appended icon spans, sets how many spaces pad the title.
 */
package com.zentelix.liangma.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.wigets.RoundedImageView;
import com.zentenix.emojicon.view.EmojiconTextView;

final class ThreadViewHolder {
	RoundedImageView avatarView;//头像
	TextView nicknameView;//昵称
	ImageView sexIconView;//性别图标
	TextView babyStatusView;//状态
	TextView iconsView;//图标们
	EmojiconTextView titleView;//标题
	TextView timeView;//时间
	TextView postCountView;//发布数
}
