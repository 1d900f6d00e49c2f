/*
 * Turns countdown messages from PhoneRegisterCountdownTask into the label and enabled state of the
 * phone sign-up screen's code button.
 */
package com.zentelix.liangma.ui.account;

import android.os.Handler;
import android.os.Message;

import com.zentelix.liangma.R;

final class PhoneRegisterCountdownHandler extends Handler {
	private PhoneRegisterActivity activity;

	PhoneRegisterCountdownHandler(PhoneRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Kind 1 carries the seconds remaining in arg1.
		case 1:
			// Zero restores the original label and enables the button; e.g. arg1 of 12 shows the
			// wait text formatted with 12.
			if (msg.arg1 == 0) {
				activity.verifyCodeButton.setText(R.string.get_verify_code);
				activity.verifyCodeButton.setEnabled(true);
			} else {
				String temp = String.format(
						activity.getResources().getString(R.string.code_send_wait),
						msg.arg1);
				activity.verifyCodeButton.setText(temp);
			}
			break;

		// Other message kinds are ignored.
		default:
			break;
		}
	}
}
