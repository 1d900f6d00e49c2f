/*
 * Holds the views of one post row so an adapter can reuse them without looking them up again; the
 * second group of fields is another avatar, name, floor and content, plus a reply button.
 */
package com.zentelix.liangma.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentelix.liangma.wigets.RoundedImageView;
import com.zentenix.emojicon.view.EmojiconTextView;

final class PostViewHolder {
	ImageView badge;
	TextView location;
	RoundedImageView avatar;
	TextView name;
	TextView status;
	EmojiconTextView content;
	ImageView image;
	TextView floor;
	TextView time;
	LinearLayout container;

	RoundedImageView avatarSecond;
	TextView nameSecond;
	TextView floorSecond;
	TextView replyButton;
	EmojiconTextView contentSecond;

	TextView moreButton;
	ImageView talentIcon;
	TextView talentLabel;
}
