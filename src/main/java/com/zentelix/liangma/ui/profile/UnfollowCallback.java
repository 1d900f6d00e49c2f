package com.zentelix.liangma.ui.profile;

import com.google.gson.internal.a_2;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

/**
 * countType 4 updates the follow count and 5 the fans count. Any other value only shows the toast.
 */
final class UnfollowCallback implements ResponseCallback {
	private ProfileActivity activity;
	private final int countType;

	UnfollowCallback(ProfileActivity activity,
			final int countType) {
		this.activity = activity;
		this.countType = countType;
	}

	@Override
	public final void onResponse(JSONObject paramJSONObject) {
		a_2.b(this.activity, "已取消关注");
		switch (this.countType) {
		case 4:
			// Shows the stored count minus one, for example "12" shows 11. The stored string is
			// unchanged, and a non-numeric value throws NumberFormatException.
			this.activity.tvFollow.setText(String.valueOf(Integer.parseInt(this.activity.user.getFollow_count()) - 1));
			break;
		case 5:
			this.activity.tvFans.setText(String.valueOf(Integer.parseInt(this.activity.user.getFans_count()) - 1));
			break;
		}

	}

	@Override
	public final boolean onError(int paramInt) {
		return false;
	}
}
