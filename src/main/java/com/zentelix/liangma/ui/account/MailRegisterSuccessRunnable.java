/*
 * Runs after the login that follows mail registration. A baby status of "-1" opens the profile
 * screen marked as a first visit; anything else opens the main screen.
 */
package com.zentelix.liangma.ui.account;

import android.content.Intent;

import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.ui.MainActivity_;
import com.zentelix.liangma.ui.profile.ProfileStatuActivity_;

final class MailRegisterSuccessRunnable implements Runnable {
	private MailRegisterActivity activity;

	MailRegisterSuccessRunnable(MailRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent;
		// 未完善资料
		if ("-1".equals(AppContext.currentUser.getBaby_status())) {
			intent = new Intent(activity, ProfileStatuActivity_.class);
			// The "isFirst" extra is only set on the profile route.
			intent.putExtra("isFirst", true);
		} else {
			intent = new Intent(activity, MainActivity_.class);
		}

		activity.startActivity(intent);
		// The registration screen is finished after the next one starts, so Back skips it.
		activity.finish();
	}

}
