/*
 * Backs the user list on a profile screen. Each row shows a user's avatar, nickname, level,
 * baby-status text and icon, city, and a follow toggle. Views are cached in a
 * ProfileUserViewHolder tag on first inflation. The follow icon shows is_follow when the row is
 * bound and gets a fresh FollowClickListener, which reads this adapter's activity and profileId to
 * send follow or unfollow requests and then updates the same holder's icon.
 */
package com.zentelix.liangma.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.ui.profile.ProfileActivity;
import com.zentelix.liangma.util.DisplayUtils;
import com.zentelix.liangma.util.FormatUtils;

import java.util.List;

public final class ProfileUserAdapter extends BaseAdapter {

	/**
	 * Package-visible so FollowClickListener can call followUser and unfollowUser on it.
	 */
	ProfileActivity activity;
	private List<User> users;
	/**
	 * The profile that owns this list; it is sent with each follow or unfollow request.
	 */
	int profileId;//当前profile id

	public ProfileUserAdapter(ProfileActivity activity, List<User> users,
	                          int profileId) {
		super();
		this.activity = activity;
		this.users = users;
		this.profileId = profileId;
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

		ProfileUserViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(activity,
					R.layout.list_item_profile_user, null);
			holder = new ProfileUserViewHolder();
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.iv_thead_avatar);
			holder.nicknameView = (TextView) convertView
					.findViewById(R.id.tv_nickname);
			holder.levelView = (TextView) convertView
					.findViewById(R.id.tv_level);
			holder.statusIconView = (ImageView) convertView
					.findViewById(R.id.iv_status);
			holder.babyStatusView = (TextView) convertView
					.findViewById(R.id.tv_baby_status);
			holder.cityView = (TextView) convertView.findViewById(R.id.tv_city);
			holder.followIconView = (ImageView) convertView
					.findViewById(R.id.iv_flag);
			convertView.setTag(holder);
		} else {
			holder = (ProfileUserViewHolder) convertView.getTag();
		}
		User user = users.get(position);
		String avatarUrl = user.getAvatar();
		// An empty avatar string shows the bundled default; a value without "://" is prefixed with
		// ApiUrls.avatarBaseUrl.
		if (avatarUrl.length() > 0) {
			if (!avatarUrl.contains("://")) {
				avatarUrl = ApiUrls.avatarBaseUrl + user.getAvatar();
			}
			NetworkUtil.imageLoader.displayImage(avatarUrl, holder.avatarView,
					NetworkUtil.defaultDisplayOptions(), NetworkUtil.listener);
		} else {
			holder.avatarView.setImageResource(R.drawable.avatar_default);
		}
		holder.nicknameView.setText(user.getNickname());
		holder.levelView.setText(user.getLevel());
		// 性别 状态
		if ("0".equals("" + user.getBaby_birth_timestamp())
				&& "3".equals(user.getBaby_status())) { // 存在未育
			// A birth timestamp of 0 with status "3" shows the generic icon and the
			// unselected-status text.
			holder.statusIconView.setBackgroundResource(R.drawable.status);
			holder.babyStatusView.setText("状态未选");
		} else {
			holder.babyStatusView.setText(FormatUtils.getStatusText(
					user.getBaby_status(), user.getBaby_birth_timestamp())); // 状态文字

			// 状态图标
			switch (Integer.valueOf(user.getBaby_status())) {
				// Only status 3 gets a gendered icon: gender "0" gives the girl drawable and any
				// other value the boy drawable. A non-numeric status makes Integer.valueOf throw.
				case 3: {
					if (user.getBaby_gender().equals("0")) {
						// 女
						holder.statusIconView
								.setBackgroundResource(R.drawable.post_girl_baby);
					} else {
						holder.statusIconView
								.setBackgroundResource(R.drawable.post_boy_baby);
					}
				}
				break;
				default:
					holder.statusIconView
							.setBackgroundResource(R.drawable.status);
					break;
			}
		}
		// DisplayUtils turns the user's city value into a display name, using the activity as
		// context.
		holder.cityView.setText(DisplayUtils.getCityName(activity, user.getCity()));
		// 关注图标
		if (!"0".equals(user.getIs_follow())) {
			// Any value but "0" counts as followed and shows the remove icon; "0" shows the add
			// icon.
			holder.followIconView.setBackgroundResource(R.drawable.circle_reduce);
		} else {
			holder.followIconView.setBackgroundResource(R.drawable.circle_add);
		}
		holder.followIconView.setTag(position);
		// A new listener on each bind holds this row's user and holder, so a recycled row toggles
		// the user it now shows. The click changes the User object in the list, so the icon stays
		// right when the row is bound again.
		holder.followIconView.setOnClickListener(new FollowClickListener(this,user,holder));
		return convertView;

	}

}
