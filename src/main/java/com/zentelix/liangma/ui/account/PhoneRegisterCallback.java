/*
 * After the server accepts a phone registration, logs in at once with the same phone and password
 * digest. It hands PhoneRegisterSuccessRunnable to LoginHelper to run on login success.
 */
package com.zentelix.liangma.ui.account;

import com.zentelix.liangma.net.http.LoginHelper;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

final class PhoneRegisterCallback implements ResponseCallback {
	private PhoneRegisterActivity activity;
	private final String account;
	private final String password;

	PhoneRegisterCallback(PhoneRegisterActivity activity, String account,
			String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onResponse(JSONObject response) {
		// The account and digest are the values captured when the register request was built, not
		// re-read from the fields.
		LoginHelper.login(0, account, password, true,
				new PhoneRegisterSuccessRunnable(activity));
	}

	@Override
	public boolean onError(int errcode) {
		return false;
	}

}
