/*
 * Caches a thread row's views; imageIcon holds the flag icons whose width sets the title's leading
 * spaces.
 */
package com.zentelix.liangma.adapter;

import android.widget.TextView;

import com.zentenix.emojicon.view.EmojiconTextView;

final class ProfileTopicViewHolder{
	EmojiconTextView threadTitle;
	TextView groupName;
	TextView threadTime;
	TextView favoriteCount;
	TextView threadPost;
	TextView imageIcon;
}
