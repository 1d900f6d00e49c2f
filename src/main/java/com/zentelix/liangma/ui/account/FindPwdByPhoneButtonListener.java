package com.zentelix.liangma.ui.account;

import android.view.View;

final class FindPwdByPhoneButtonListener implements View.OnClickListener {
	private FindPwdByPhoneActivity_ activity;

	FindPwdByPhoneButtonListener(FindPwdByPhoneActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onCodeButtonClick(view);
	}

}
