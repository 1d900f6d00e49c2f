package com.zentelix.liangma.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentelix.liangma.wigets.RoundedImageView;
import com.zentenix.emojicon.view.EmojiconTextView;

/**
 * Caches the views of one post row; it is stored with setTag so a recycled row skips findViewById.
 */
final class PostViewHolder {
	ImageView badge;
	TextView floor;
	RoundedImageView avatar;
	TextView name;
	TextView time;
	EmojiconTextView content;
	ImageView image;
	TextView replyCount;
	TextView viewCount;
	LinearLayout container;

	RoundedImageView avatarSecond;
	TextView nameSecond;
	TextView timeSecond;
	TextView countSecond;
	EmojiconTextView contentSecond;

	TextView title;
	ImageView icon;
	TextView label;
}
