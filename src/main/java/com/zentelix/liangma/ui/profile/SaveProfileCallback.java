package com.zentelix.liangma.ui.profile;

import android.widget.Toast;

import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

/**
 * Handles the profile edit response with a toast and saveLocal. onError returns false for
 * every code.
 */
final class SaveProfileCallback implements ResponseCallback {
	private ProfileSettingActivity activity;

	SaveProfileCallback(ProfileSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject response) {
		Toast.makeText(this.activity.getApplicationContext(), "保存成功", Toast.LENGTH_SHORT)
				.show();
		this.activity.saveLocal();
	}

	@Override
	public final boolean onError(int errorCode) {
		return false;
	}
}
