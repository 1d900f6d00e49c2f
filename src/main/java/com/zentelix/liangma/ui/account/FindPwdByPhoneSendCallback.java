/*
 * Handles the reply to the recovery screen's send request: success enables the complete button,
 * and one specific error closes the screen.
 */
package com.zentelix.liangma.ui.account;

import android.util.Log;

import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

final class FindPwdByPhoneSendCallback implements ResponseCallback {
	private FindPwdByPhoneActivity activity;

	FindPwdByPhoneSendCallback(FindPwdByPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		Log.v("...", "succes");
		activity.completeButton.setEnabled(true);
	}

	@Override
	public boolean onError(int errcode) {
		// Error code 1004 closes the screen; every code, this one included, still returns false.
		if (errcode == 1004) {
			activity.finish();
		}
		return false;
	}

}
