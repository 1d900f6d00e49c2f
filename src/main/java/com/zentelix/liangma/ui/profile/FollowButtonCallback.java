/*
 * Redraws the profile's follow button after a follow or unfollow request succeeds.
 */
package com.zentelix.liangma.ui.profile;

import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

final class FollowButtonCallback implements ResponseCallback {
	private ProfileActivity activity;
	/**
	 * Holds the request URL. It is compared with addFollowUrl to tell which action was sent.
	 */
	private final String followState;

	FollowButtonCallback(ProfileActivity activity,
			final String followState) {
		this.activity = activity;
		this.followState = followState;
	}

	@Override
	public final void onResponse(JSONObject response) {
		// Any URL other than addFollowUrl counts as an unfollow and sets is_follow to "0". In
		// either case the button is then redrawn from the updated user.
		if (this.followState.equals(ApiUrls.addFollowUrl)) {
			this.activity.showToast("已关注");
			this.activity.user.setIs_follow("1");
		} else {
			this.activity.showToast("取消关注");
			this.activity.user.setIs_follow("0");
		}
		this.activity.updateFollowButton(this.activity.user);
	}

	@Override
	public final boolean onError(int errorCode) {
		return false;
	}
}
