/*
 * Counts down 30 seconds for the phone sign-up code button, posting each remaining second to the
 * activity's handler and stopping the shared timer at zero.
 */
package com.zentelix.liangma.ui.account;

import android.os.Message;

import java.util.TimerTask;

final class PhoneRegisterCountdownTask extends TimerTask {
	private PhoneRegisterActivity activity;
	/**
	 * Decremented before each post, so the first tick reports 29 and the last reports 0.
	 */
	private int secondsLeft = 30;

	PhoneRegisterCountdownTask(PhoneRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		secondsLeft --;
		// At zero the activity's timer is cancelled and cleared, so no more ticks run; the 0
		// message is still sent below so the handler re-enables the button.
		if (secondsLeft == 0) {
			activity.countdownTimer.cancel();
			activity.countdownTimer.purge();
			activity.countdownTimer = null;
		}

		// set countdown text
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = secondsLeft;
		activity.countdownHandler.sendMessage(msg);
	}

}
