/*
 * Handles the server's reply to the verification-code request sent from PhoneRegisterActivity: on
 * success it shows a confirmation toast and enables the phone field.
 */
package com.zentelix.liangma.ui.account;

import com.zentelix.liangma.R;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

final class CodeSendCallback implements ResponseCallback {
	private PhoneRegisterActivity activity;

	CodeSendCallback(PhoneRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.showToast(R.string.code_send_success);
		activity.phoneEditText.setEnabled(true);
	}

	@Override
	public boolean onError(int errcode) {
		// Every error code gets false, with no code-specific handling here.
		return false;
	}

}
