/*
 * Toggles follow state for one user in a profile's user list. It flips the user's is_follow flag
 * locally, asks the profile activity to follow or unfollow for the shown profile, and swaps the
 * row's icon at once.
 */
package com.zentelix.liangma.adapter;

import android.view.View;

import com.zentelix.liangma.R;
import com.zentelix.liangma.model.User;

final class FollowClickListener implements View.OnClickListener {
	private ProfileUserAdapter adapter;
    private final User user;
    private final ProfileUserViewHolder holder;

	FollowClickListener(ProfileUserAdapter adapter, User user, ProfileUserViewHolder holder) {
		this.adapter = adapter;
		this.user = user;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Any value other than "0" counts as followed, matching how ProfileUserAdapter picks the
		// first icon.
		if (!"0".equals(user.getIs_follow())) {// 已关注 -> 未关注
			user.setIs_follow("0");
			adapter.activity.unfollowUser(adapter.profileId, user.getId());
			holder.followIconView
					.setBackgroundResource(R.drawable.circle_add);
		} else { // 未关注 -> 关注
			user.setIs_follow("1");
			adapter.activity.followUser(adapter.profileId, user.getId());
			holder.followIconView
					.setBackgroundResource(R.drawable.circle_reduce);
		}
	}
}
