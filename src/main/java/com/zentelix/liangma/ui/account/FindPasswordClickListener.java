/*
 * Forwards every click on the view it is attached to straight to the activity's onNextClicked,
 * with no checks of its own.
 */
package com.zentelix.liangma.ui.account;

import android.view.View;

final class FindPasswordClickListener implements View.OnClickListener {
	private FindPasswordActivity_ activity;

	FindPasswordClickListener(FindPasswordActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onNextClicked();
	}

}
