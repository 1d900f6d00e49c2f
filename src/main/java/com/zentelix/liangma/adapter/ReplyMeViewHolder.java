/*
 * Caches one reply-notice row's avatar, name, time and emoji-capable content views.
 */
package com.zentelix.liangma.adapter;

import android.widget.TextView;

import com.zentelix.liangma.wigets.RoundedImageView;
import com.zentenix.emojicon.view.EmojiconTextView;

final class ReplyMeViewHolder {
	RoundedImageView avatar;
	TextView username;
	TextView time;
	EmojiconTextView content;
}
