/*
 * Backs group lists in two layouts. The full layout shows a group's icon, name, latest thread
 * title, heat and seven avatar images; the compact layout shows only the icon, name and title.
 * Rows are inflated once and their views cached in a GroupViewHolder tag. The compact flag is set
 * at construction, so every recycled row matches the layout its holder was built for. Images load
 * through the shared NetworkUtil loader with one set of display options built per adapter.
 */
package com.zentelix.liangma.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.model.Group;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.wigets.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zentenix.emojicon.view.EmojiconTextView;

import java.util.List;

public final class GroupAdapter extends BaseAdapter {

	private Context context;
	private List<Group> groups;
	private DisplayImageOptions imageOptions;
	/**
	 * Selects both the inflated layout and which holder fields get filled; in compact mode the
	 * avatar and heat fields stay null.
	 */
	private boolean compact;// 是否显示简洁版

	public GroupAdapter(Context context, List<Group> groups) {
		// Defaults to the full layout.
		this(context, groups, false);
	}

	public GroupAdapter(Context context, List<Group> groups, boolean compact) {
		super();
		this.context = context;
		this.groups = groups;
		// Shared by the group icon and all seven avatars, with the small default avatar as
		// placeholder. The icon path is always prefixed with ApiUrls.staticBaseUrl, while avatar
		// entries are passed to the loader unchanged.
		this.imageOptions = NetworkUtil.displayOptions(R.drawable.avatar_default_small);// 默认小头像
		this.compact = compact;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Group group = groups.get(position);
		GroupViewHolder holder;

		if (convertView == null) {
			holder = new GroupViewHolder();

			// The compact flag picks the profile-group row layout; otherwise the main group row
			// layout is used.
			convertView = View.inflate(context, compact?R.layout.list_item_profile_group:R.layout.list_item_group_main, null);

			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_group_icon);// 小组图标
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_group_title);// 小组名
			holder.topicView = (EmojiconTextView) convertView
					.findViewById(R.id.tv_titile);// 话题
			// The avatar and heat views exist only in the full layout, so they are looked up only
			// when it was inflated.
			if(!compact){
				holder.avatar1View = (RoundedImageView) convertView
						.findViewById(R.id.iv_avatar1);// 头像1
				holder.avatar2View = (RoundedImageView) convertView
						.findViewById(R.id.iv_avatar2);// 头像2
				holder.avatar3View = (RoundedImageView) convertView
						.findViewById(R.id.iv_avatar3);// 头像3
				holder.avatar4View = (RoundedImageView) convertView
						.findViewById(R.id.iv_avatar4);// 头像4
				holder.avatar5View = (RoundedImageView) convertView
						.findViewById(R.id.iv_avatar5);// 头像5
				holder.avatar6View = (RoundedImageView) convertView
						.findViewById(R.id.iv_avatar6);// 头像6
				holder.avatar7View = (RoundedImageView) convertView
						.findViewById(R.id.iv_avatar7);// 头像7
				holder.threadNumView = (TextView) convertView
						.findViewById(R.id.tv_thread_num);// 话题热度
			}


			convertView.setTag(holder);

		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// 小组图标
		NetworkUtil.imageLoader.displayImage(ApiUrls.staticBaseUrl + group.getIcon(),
				holder.iconView, imageOptions, NetworkUtil.listener);
		// 小组名
		holder.nameView.setText(group.getName());
		// 话题
		String threadTitle = group.getTimeline_thread_title();
		// A null or empty latest-thread title shows a placeholder saying no thread has been posted
		// yet.
		if (threadTitle == null || TextUtils.isEmpty(threadTitle)) {
			holder.topicView.setText("尚未发表主题");
		} else {
			holder.topicView.setText(threadTitle);
		}
		// Heat and avatars are bound only in the full layout; getImaku() must hold at least seven
		// entries, or get(6) throws.
		if(!compact){
			// 话题热度
			holder.threadNumView.setText(group.getHeat());
			// 头像1
			NetworkUtil.imageLoader.displayImage(group.getImaku().get(0),
					holder.avatar1View, imageOptions, NetworkUtil.listener);
			// 头像2
			NetworkUtil.imageLoader.displayImage(group.getImaku().get(1),
					holder.avatar2View, imageOptions, NetworkUtil.listener);
			// 头像3
			NetworkUtil.imageLoader.displayImage(group.getImaku().get(2),
					holder.avatar3View, imageOptions, NetworkUtil.listener);
			// 头像4
			NetworkUtil.imageLoader.displayImage(group.getImaku().get(3),
					holder.avatar4View, imageOptions, NetworkUtil.listener);
			// 头像5
			NetworkUtil.imageLoader.displayImage(group.getImaku().get(4),
					holder.avatar5View, imageOptions, NetworkUtil.listener);
			// 头像6
			NetworkUtil.imageLoader.displayImage(group.getImaku().get(5),
					holder.avatar6View, imageOptions, NetworkUtil.listener);
			// 头像7
			NetworkUtil.imageLoader.displayImage(group.getImaku().get(6),
					holder.avatar7View, imageOptions, NetworkUtil.listener);
		}
		return convertView;
	}

}
