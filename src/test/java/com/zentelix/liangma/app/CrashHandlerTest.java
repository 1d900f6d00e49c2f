/*
 * Calls the default uncaught-exception handler directly with an exception. A single non-empty file
 * must then appear in the crash folder under the files directory, holding a versionCode line and
 * the exception. The login screen must then finish.
 */
package com.zentelix.liangma.app;

import static org.junit.Assert.assertTrue;

import com.zentelix.liangma.Env;
import com.zentelix.liangma.ui.account.LoginActivity_;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.zentelix.liangma.AppRunner;
import org.robolectric.RuntimeEnvironment;

/** An uncaught exception leaves the crash information saved and ends the app. */
@RunWith(AppRunner.class)
public class CrashHandlerTest {
	@After
	public void tearDown() {
		Env.finishAll();
	}

	@Test
	public void uncaughtExceptionSavesCrashInfo() throws Exception {
		Env.server();
		final LoginActivity_ screen = Env.start(LoginActivity_.class, null);
		// Calls whatever handler is installed as the default on the test thread, instead of
		// throwing, so the test keeps running to check the result.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		final File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash");
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				File[] logs = dir.listFiles();
				// Requires exactly one file with content; listFiles returns null while the folder
				// does not exist yet.
				return logs != null && logs.length == 1 && logs[0].length() > 0;
			}
		});
		String log = new String(Files.readAllBytes(dir.listFiles()[0].toPath()), "UTF-8");
		assertTrue(log.contains("versionCode="));
		assertTrue(log.contains("IllegalStateException: boom"));
		// the exit dialog counts down, then the app ends
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isFinishing();
			}
		});
	}
}
