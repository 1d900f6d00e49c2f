package com.zentelix.liangma.ui.account;

import android.view.View;

final class MailRegisterSecondClickListener implements View.OnClickListener {
	private MailRegisterActivity_ activity;

	MailRegisterSecondClickListener(MailRegisterActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onMailRegisterButtonClick(view);
	}

}
