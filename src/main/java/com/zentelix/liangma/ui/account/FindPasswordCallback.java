/*
 * Reacts to a successful password-recovery request from FindPasswordActivity by showing the
 * email-recovery message and closing that screen; onError returns false for every code.
 */
package com.zentelix.liangma.ui.account;

import com.zentelix.liangma.R;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

final class FindPasswordCallback implements ResponseCallback {
	private FindPasswordActivity activity;

	FindPasswordCallback(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.showToast(R.string.find_password_complete_msg_email);
		activity.finish();
	}

	@Override
	public boolean onError(int errcode) {
		return false;
	}

}
