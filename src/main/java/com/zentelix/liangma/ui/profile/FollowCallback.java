package com.zentelix.liangma.ui.profile;

import com.google.gson.internal.a_2;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

/**
 * countType 4 updates the follow count and 5 the fans count. Any other value only shows the toast.
 */
final class FollowCallback implements ResponseCallback {
	private ProfileActivity activity;
	private final int countType;

	FollowCallback(ProfileActivity paramProfileActivity,
			final int countType) {
		this.activity = paramProfileActivity;
		this.countType = countType;
	}

	@Override
	public final void onResponse(JSONObject paramJSONObject) {
		a_2.b(this.activity, "已添加关注");
		switch (countType) {
		case 4:
			// Shows the stored count plus one, for example "12" shows 13. The stored string is
			// unchanged, and a non-numeric value throws NumberFormatException.
			this.activity.tvFollow.setText(String.valueOf(Integer.parseInt(this.activity.user.getFollow_count()) + 1));
			break;
		case 5:
			this.activity.tvFans.setText(String.valueOf(Integer.parseInt(this.activity.user.getFans_count()) + 1));
			break;
		}
	}

	@Override
	public final boolean onError(int paramInt) {
		return false;
	}
}
