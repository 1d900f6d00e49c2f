/*
 * Forwards the click and the clicked view to LoginActivity_.onLoginButtonClick and holds only the
 * activity reference.
 */
package com.zentelix.liangma.ui.account;

import android.view.View;

final class LoginRegisterClickListener implements View.OnClickListener {
	private LoginActivity_ activity;

	LoginRegisterClickListener(LoginActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onLoginButtonClick(view);
	}

}
