/*
 * Hands each click, with its view, to LoginActivity_.onLoginButtonClick; that view is all the
 * handler gets.
 */
package com.zentelix.liangma.ui.account;

import android.view.View;

final class LoginSinaClickListener implements View.OnClickListener {
	private LoginActivity_ activity;

	LoginSinaClickListener(LoginActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onLoginButtonClick(view);
	}

}
