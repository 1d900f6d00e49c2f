/*
 * Passes every click and its view to FindPwdByPhoneActivity_.onButtonClick, which also receives
 * FindPwdByPhoneCodeClickListener's clicks.
 */
package com.zentelix.liangma.ui.account;

import android.view.View;

final class FindPwdByPhoneCompleteClickListener implements View.OnClickListener {
	private FindPwdByPhoneActivity_ activity;

	FindPwdByPhoneCompleteClickListener(FindPwdByPhoneActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onButtonClick(view);
	}

}
