/*
 * Lists user search results, one row per User, showing avatar, nickname, a baby-status icon and
 * text, and the fans count. Avatars stored as relative paths get ApiUrls.avatarBaseUrl in front,
 * and users with no avatar get a default drawable. The status icon and text depend on the baby
 * status, the birth timestamp and the gender, and rows are recycled through a holder kept in the
 * view tag.
 */
package com.zentelix.liangma.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.util.FormatUtils;
import com.zentelix.liangma.wigets.RoundedImageView;

import java.util.List;

public final class SearchUserAdapter extends BaseAdapter {

	private Context context;
	private List<User> users;

	public SearchUserAdapter(Context context, List<User> users) {
		this.context = context;
		this.users = users;
	}

	@Override
	public final int getCount() {
		return users.size();
	}

	@Override
	public final Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The list_item_search_user layout must contain every view id looked up below.
		SearchUserViewHolder holder;
		if (convertView == null) {
			holder = new SearchUserViewHolder();
			convertView = View.inflate(context, R.layout.list_item_search_user, null);
			holder.avatarView = (RoundedImageView) convertView.findViewById(R.id.iv_avatar);
			holder.sexIconView = (ImageView) convertView.findViewById(R.id.iv_baby_sex);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.babyStatusView = (TextView) convertView.findViewById(R.id.tv_thread_babystatus);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_counts);
			convertView.setTag(holder);
		} else {
			holder = (SearchUserViewHolder) convertView.getTag();
		}

		User user = users.get(position);
		String url = user.getAvatar();
		if (url != null && url.length() > 0) {
			if (!url.contains("://")) {
				url = ApiUrls.avatarBaseUrl + user.getAvatar();
			}
			NetworkUtil.imageLoader.displayImage(url, holder.avatarView, NetworkUtil.defaultDisplayOptions(), NetworkUtil.listener);

		} else {
			holder.avatarView.setImageResource(R.drawable.avatar_default);
		}
		holder.nameView.setText(user.getNickname());
		// The "" + prefix makes the timestamp a string whatever its type. A timestamp of 0
		// combined with status "3" is treated as not chosen, so the row gets the generic icon and
		// a fixed label instead of computed text.
		if ("0".equals("" + user.getBaby_birth_timestamp())
				&& "3".equals(user.getBaby_status())) {
			holder.sexIconView.setBackgroundResource(R.drawable.status);
			holder.babyStatusView.setText("状态未选");
		} else {

			// The status must parse as an integer, or Integer.valueOf throws
			// NumberFormatException. Only status 3 picks a gender icon: gender "0" gives the girl
			// icon and any other value gives the boy icon. Every other status gets the generic
			// status icon.
			switch (Integer.valueOf(user.getBaby_status())) {
				default:
					holder.sexIconView.setBackgroundResource(R.drawable.status);
					break;
				case 3:
					if (user.getBaby_gender().equals("0")) {
						holder.sexIconView.setBackgroundResource(R.drawable.post_girl_baby);
					} else {
						holder.sexIconView.setBackgroundResource(R.drawable.post_boy_baby);
					}
					break;
			}
			// In every case other than the unset one, the text comes from getStatusText using both
			// the status and the birth timestamp.
			holder.babyStatusView.setText(FormatUtils.getStatusText(user.getBaby_status(), user.getBaby_birth_timestamp()));
		}
		holder.countView.setText(user.getFans_count());
		return convertView;
	}
}
