/*
 * Shows one short toast on the UI thread. It first cancels the toast still held in
 * ShareLogger.lastToast, so messages do not stack up.
 */
package com.zentelix.liangma.share;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
	private final Activity activity;
	private final String message;

	ToastRunnable(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		if (ShareLogger.lastToast != null) {
			ShareLogger.lastToast.cancel();
			ShareLogger.lastToast = null;
		}
		ShareLogger.lastToast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		ShareLogger.lastToast.show();
	}
}
