/*
 * Holds the account and plain password from the mail sign-up screen until the server confirms
 * registration, then logs in with them through MailRegisterActivity.loginAfterRegister.
 */
package com.zentelix.liangma.ui.account;

import com.sina.weibo.sdk.utils.MD5;

import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

final class MailRegisterCallback implements ResponseCallback {
	private MailRegisterActivity activity;
	private final String account;
	private final String password;

	MailRegisterCallback(MailRegisterActivity activity, String account,
			String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onResponse(JSONObject response) {
		// The password is stored in plain form and turned into an MD5 hex digest only here, at
		// login time.
		MailRegisterActivity.loginAfterRegister(activity, account, MD5.hexdigest(password));
	}

	@Override
	public boolean onError(int errcode) {
		return false;
	}

}
