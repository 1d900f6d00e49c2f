package com.zentelix.liangma.ui.profile;

import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

/**
 * Any successful response ends the intro through goToMain. onError returns false.
 */
final class IntroFollowCallback implements ResponseCallback {
	private IntroFoucsActivity activity;

	IntroFollowCallback(
			IntroFoucsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject paramJSONObject) {
		this.activity.goToMain();
	}

	@Override
	public final boolean onError(int paramInt) {
		return false;
	}
}
