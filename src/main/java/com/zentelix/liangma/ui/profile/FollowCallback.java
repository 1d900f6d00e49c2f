/*
 * After a follow request succeeds, shows a toast and adds one to a counter on the profile screen,
 * chosen by countType.
 */
package com.zentelix.liangma.ui.profile;

import com.zentelix.liangma.net.http.ResponseCallback;
import com.zentelix.liangma.util.CommonUtils;

import org.json.JSONObject;

final class FollowCallback implements ResponseCallback {
	private ProfileActivity activity;
	/**
	 * 4 selects the follow count and 5 the fan count. Any other value leaves both counters
	 * unchanged.
	 */
	private final int countType;

	FollowCallback(ProfileActivity activity,
			final int countType) {
		this.activity = activity;
		this.countType = countType;
	}

	@Override
	public final void onResponse(JSONObject response) {
		CommonUtils.showToast(this.activity, "已添加关注");
		switch (countType) {
		case 4:
			// Counts from the shown value, so toggling the same row twice ends where it began.
			this.activity.tvFollow.setText(String.valueOf(Integer.parseInt(this.activity.tvFollow.getText().toString()) + 1));
			break;
		case 5:
			this.activity.tvFans.setText(String.valueOf(Integer.parseInt(this.activity.tvFans.getText().toString()) + 1));
			break;
		}
	}

	@Override
	public final boolean onError(int errorCode) {
		return false;
	}
}
