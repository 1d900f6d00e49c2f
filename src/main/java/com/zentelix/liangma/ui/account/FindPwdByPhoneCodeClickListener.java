/*
 * Forwards each click, with the clicked view, to FindPwdByPhoneActivity_.onButtonClick, the same
 * method FindPwdByPhoneCompleteClickListener calls.
 */
package com.zentelix.liangma.ui.account;

import android.view.View;

final class FindPwdByPhoneCodeClickListener implements View.OnClickListener {
	private FindPwdByPhoneActivity_ activity;

	FindPwdByPhoneCodeClickListener(FindPwdByPhoneActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onButtonClick(view);
	}

}
