package com.zentelix.liangma.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.wigets.RoundedImageView;
import com.zentenix.emojicon.view.EmojiconTextView;

/**
 * Holds the views of a thread row that shows content. Content is emoji-capable and the title is
 * plain text.
 */
final class ThreadRowHolder {
	RoundedImageView avatarView;
	TextView nicknameView;//昵称
	TextView timeView;//时间
	ImageView sexIconView;
	TextView babyStatusView;
	TextView titleView;//标题
	EmojiconTextView contentView;//内容
	TextView postCountView;//回复
}
