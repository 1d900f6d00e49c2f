package com.zentelix.liangma.ui.account;

import android.view.View;

final class LoginSecondClickListener implements View.OnClickListener {
	private LoginActivity_ activity;

	LoginSecondClickListener(LoginActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onLoginButtonClick(view);
	}

}
