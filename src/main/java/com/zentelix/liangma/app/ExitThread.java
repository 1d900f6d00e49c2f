package com.zentelix.liangma.app;

import android.app.AlertDialog;
import android.os.Looper;

/**
 * Runs crash handling on its own thread with a Looper so the exit dialog can be shown from there.
 */
final class ExitThread extends Thread {
	private CrashHandler handler;
	private final Throwable error;

	ExitThread(CrashHandler crashHandler, Throwable error) {
		this.handler = crashHandler;
		this.error = error;
	}

	@Override
	public final void run() {
		// a looper is needed to show the dialog from this thread
		Looper.prepare();
		AlertDialog dialog = handler.createExitDialog();
		handler.collectDeviceInfo();
		handler.saveCrashInfo(error);
		handler.showExitDialog(dialog);
		// Keeps this thread processing messages for the dialog until the app exits.
		Looper.loop();
		
	}
}
