/*
 * Forwards every click and its view to MailRegisterActivity_.onMailRegisterButtonClick, the
 * handler it shares with the Sina and Submit listeners.
 */
package com.zentelix.liangma.ui.account;

import android.view.View;

final class MailRegisterPhoneClickListener implements View.OnClickListener {
	private MailRegisterActivity_ activity;

	MailRegisterPhoneClickListener(MailRegisterActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onMailRegisterButtonClick(view);
	}

}
