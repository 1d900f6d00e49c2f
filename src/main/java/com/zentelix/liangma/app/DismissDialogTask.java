/*
 * A Runnable that dismisses the given dialog and then calls CrashHandler.exitApp, so the app exits
 * once the dialog closes.
 */
package com.zentelix.liangma.app;

import android.app.AlertDialog;

final class DismissDialogTask implements Runnable{
	private ExitMessageTask task;
	private final AlertDialog dialog;

	DismissDialogTask(ExitMessageTask exitTask, AlertDialog dialog) {
		task = exitTask;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		CrashHandler.exitApp();
	}
}
