/*
 * Caches one group row's views. In the compact layout only the icon, name and topic views are set;
 * the seven avatar views and the heat view stay null.
 */
package com.zentelix.liangma.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.wigets.RoundedImageView;
import com.zentenix.emojicon.view.EmojiconTextView;

final class GroupViewHolder {
	//小组图标
	ImageView iconView;
	//小组名称
	TextView nameView;
	//话题
	EmojiconTextView topicView;
	//头像
	RoundedImageView avatar1View;RoundedImageView avatar2View;
	RoundedImageView avatar3View;RoundedImageView avatar4View;
	RoundedImageView avatar5View;RoundedImageView avatar6View;
	RoundedImageView avatar7View;
	//热度
	TextView threadNumView;
}
