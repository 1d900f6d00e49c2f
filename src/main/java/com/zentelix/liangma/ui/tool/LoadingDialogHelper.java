/*
 * Keeps a single static ProgressDialog: showLoading always dismisses the previous one before
 * making a new one, and dismissDelayed does the same as scheduleDismiss.
 */
package com.zentelix.liangma.ui.tool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * One shared loading dialog, shown over an activity while a request runs.
 */
public final class LoadingDialogHelper {
	private static ProgressDialog dialog;

	private LoadingDialogHelper() {
	}

	public static void showLoading(Activity activity, String message) {
		dismissLoading();
		// A finishing or null activity leaves no dialog tracked.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		dialog = new ProgressDialog(activity);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.show();
	}

	/** Dismisses after a short delay, so a quick answer does not just flash the dialog. */
	public static void scheduleDismiss() {
		final ProgressDialog shown = dialog;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// Only the dialog that was current when scheduled is closed; a showLoading within
				// the 300 ms makes a new one, which stays open.
				if (shown != null && shown == dialog) {
					dismissLoading();
				}
			}
		}, 300);
	}

	public static void dismissDelayed() {
		scheduleDismiss();
	}

	public static void dismissLoading() {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				// the activity is gone already
			}
			dialog = null;
		}
	}
}
