package com.zentelix.liangma.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.wigets.RoundedImageView;
import com.zentenix.emojicon.view.EmojiconTextView;

/**
 * Holds the views of one feed row: the author, and the thread's group, emoji-capable title, photo,
 * time, visits and replies.
 */
final class ThreadRowHolder {
	RoundedImageView avatarView;
	TextView visitCountView;//阅读
	TextView groupNameView;//小组
	ImageView photoView;
	TextView timeView;
	TextView nicknameView;//昵称
	EmojiconTextView titleView;//标题
	TextView postCountView;//回复
}
