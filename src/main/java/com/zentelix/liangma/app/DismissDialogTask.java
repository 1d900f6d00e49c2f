package com.zentelix.liangma.app;

import android.app.AlertDialog;

/**
 * Last step of the exit sequence: it closes the dialog first, then exits the app.
 */
final class DismissDialogTask implements Runnable{
	private LogoutMessageTask task;
	private final AlertDialog dialog;

	DismissDialogTask(LogoutMessageTask dialogThread, AlertDialog dialog) {
		task = dialogThread;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		CrashHandler.exitApp();
	}
}
