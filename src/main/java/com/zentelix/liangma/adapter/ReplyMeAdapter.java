/*
 * Lists reply notices, one row per ReplayMe item. Each row shows the notice user's avatar and
 * nickname, plus the notice floor's relative time and content. getView takes the user and the
 * floor from each item and loads the avatar through NetworkUtil's shared image loader, or sets a
 * default drawable when there is no avatar. Rows are recycled through a holder kept in the view
 * tag.
 */
package com.zentelix.liangma.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.model.NoticeFloor;
import com.zentelix.liangma.model.ReplayMe;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.util.FormatUtils;
import com.zentelix.liangma.wigets.RoundedImageView;
import com.zentenix.emojicon.view.EmojiconTextView;

import java.util.List;

public final class ReplyMeAdapter extends BaseAdapter {

	private Context context;
	private List<ReplayMe> replies;

	public ReplyMeAdapter(Context context, List<ReplayMe> replies) {
		this.context = context;
		this.replies = replies;
	}

	@Override
	public final int getCount() {
		return replies.size();
	}

	@Override
	public final Object getItem(int position) {
		return replies.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ReplyMeViewHolder holder;
		ReplayMe reply = replies.get(position);

		if (convertView == null) {
			holder = new ReplyMeViewHolder();
			convertView = View.inflate(context, R.layout.list_item_relayme, null);
			holder.avatar = (RoundedImageView) convertView.findViewById(R.id.iv_thead_avarta);
			holder.username = (TextView) convertView.findViewById(R.id.tv_username);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.content = (EmojiconTextView) convertView.findViewById(R.id.etv_content);
			convertView.setTag(holder);
		} else {
			holder = (ReplyMeViewHolder) convertView.getTag();
		}


		// Both the user and the floor are dereferenced without checks, so every item must carry
		// both.
		User user = reply.getNotice_user();
		NoticeFloor floor = reply.getNotice_floor();
		String url = user.getAvatar();
		if (url != null && url.length() > 0) {
			if (!url.contains("://")) {
				url = ApiUrls.avatarBaseUrl + user.getAvatar();
			}
			NetworkUtil.imageLoader.displayImage(url, holder.avatar, NetworkUtil.defaultDisplayOptions(), NetworkUtil.listener);

		} else {
			// The default is set explicitly so that a recycled row does not keep showing the
			// previous user's avatar.
			holder.avatar.setImageResource(R.drawable.avatar_default);
		}
		holder.username.setText(user.getNickname());
		holder.time.setText(FormatUtils.getTimeAgo(floor.getCreate_time()));
		holder.content.setText(floor.getContent());

		return convertView;
	}
}
