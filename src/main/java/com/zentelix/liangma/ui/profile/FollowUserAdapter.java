package com.zentelix.liangma.ui.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.util.DisplayUtils;
import com.zentelix.liangma.util.FormatUtils;

import java.util.List;

/**
 * Rows of ProfileFollowActivity. The follow icon carries its row index as tag and is handled by
 * the activity's onClick.
 */
final class FollowUserAdapter extends BaseAdapter {
	private ProfileFollowActivity activity;
	private List<User> users;

	FollowUserAdapter(ProfileFollowActivity activity, List<User> users) {
		this.activity = activity;
		this.users = users;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.list_item_profile_user, null);
		}
		ImageView avatarView = (ImageView) convertView.findViewById(R.id.iv_thead_avatar);
		ImageView statusIconView = (ImageView) convertView.findViewById(R.id.iv_status);
		ImageView followIconView = (ImageView) convertView.findViewById(R.id.iv_flag);
		User user = users.get(position);

		String avatarUrl = user.getAvatar();
		if (avatarUrl.length() > 0) {
			if (!avatarUrl.contains("://")) {
				avatarUrl = ApiUrls.avatarBaseUrl + avatarUrl;
			}
			NetworkUtil.imageLoader.displayImage(avatarUrl, avatarView, NetworkUtil.defaultDisplayOptions(), NetworkUtil.listener);
		} else {
			avatarView.setImageResource(R.drawable.avatar_default);
		}
		((TextView) convertView.findViewById(R.id.tv_nickname)).setText(user.getNickname());
		((TextView) convertView.findViewById(R.id.tv_level)).setText(user.getLevel());
		((TextView) convertView.findViewById(R.id.tv_baby_status)).setText(FormatUtils.getStatusText(
				user.getBaby_status(), user.getBaby_birth_timestamp()));
		// "0" is a girl, as in ProfileUserAdapter.
		if ("3".equals(user.getBaby_status())) {
			statusIconView.setBackgroundResource("0".equals(user.getBaby_gender()) ? R.drawable.post_girl_baby
					: R.drawable.post_boy_baby);
		} else {
			statusIconView.setBackgroundResource(R.drawable.status);
		}
		((TextView) convertView.findViewById(R.id.tv_city)).setText(DisplayUtils.getCityName(activity,
				user.getCity()));
		followIconView.setBackgroundResource("0".equals(user.getIs_follow()) ? R.drawable.circle_add
				: R.drawable.circle_reduce);
		followIconView.setTag(position);
		followIconView.setOnClickListener(activity);
		return convertView;
	}
}
