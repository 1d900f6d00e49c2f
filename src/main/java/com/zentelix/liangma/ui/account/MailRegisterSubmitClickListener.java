/*
 * Sends each click, with its view, to MailRegisterActivity_.onMailRegisterButtonClick and keeps no
 * state beyond the activity reference.
 */
package com.zentelix.liangma.ui.account;

import android.view.View;

final class MailRegisterSubmitClickListener implements View.OnClickListener {
	private MailRegisterActivity_ activity;

	MailRegisterSubmitClickListener(MailRegisterActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onMailRegisterButtonClick(view);
	}

}
