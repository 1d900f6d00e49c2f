package com.zentelix.liangma.app;

import android.app.AlertDialog;
import android.os.Handler;

/**
 * Shows the exiting message, then after 2 seconds dismisses the dialog and exits the app.
 */
final class ExitMessageTask implements Runnable{
	final CrashHandler handler;
	private final AlertDialog dialog;

	ExitMessageTask(CrashHandler crashHandler, AlertDialog dialog) {
		handler = crashHandler;
		this.dialog = dialog;
	}
	
	@Override
	public final void run() {
		dialog.setMessage("正在退出...");
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one.
		new Handler().postDelayed(new DismissDialogTask(this, dialog),2000L);
	}
}
