/*
 * Forwards each click, view included, to PhoneRegisterActivity_.onViewClick and holds nothing
 * besides the activity reference.
 */
package com.zentelix.liangma.ui.account;

import android.view.View;

final class PhoneRegisterSubmitClickListener implements View.OnClickListener {
	private PhoneRegisterActivity_ activity;

	PhoneRegisterSubmitClickListener(PhoneRegisterActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onViewClick(view);
	}

}
