/*
 * Passes the clicked view to MailRegisterActivity_.onMailRegisterButtonClick, line for line the
 * same as the Phone and Submit listeners.
 */
package com.zentelix.liangma.ui.account;

import android.view.View;

final class MailRegisterSinaClickListener implements View.OnClickListener {
	private MailRegisterActivity_ activity;

	MailRegisterSinaClickListener(MailRegisterActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onMailRegisterButtonClick(view);
	}

}
