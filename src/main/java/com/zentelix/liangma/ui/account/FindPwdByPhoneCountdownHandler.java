/*
 * Turns countdown messages from FindPwdByPhoneCountdownTask into the label and enabled state of
 * the activity's send-code button.
 */
package com.zentelix.liangma.ui.account;

import android.os.Handler;
import android.os.Message;

import com.zentelix.liangma.R;

final class FindPwdByPhoneCountdownHandler extends Handler {
	private FindPwdByPhoneActivity activity;

	FindPwdByPhoneCountdownHandler(FindPwdByPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Kind 1 carries the seconds remaining in arg1.
		case 1:
			// Zero ends the countdown and restores the original label and clickability; e.g. arg1
			// of 29 shows the wait text formatted with 29.
			if (msg.arg1 == 0) {
				activity.sendCodeButton.setText(R.string.get_verify_code);
				activity.sendCodeButton.setEnabled(true);
			} else {
				String temp = String.format(
						activity.getResources().getString(R.string.code_send_wait),
						msg.arg1);
				activity.sendCodeButton.setText(temp);
			}
			break;

		// Other message kinds are ignored.
		default:
			break;
		}
	}
}
