package com.zentelix.liangma.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Process;

import com.zentelix.liangma.net.ActivityStack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Catches uncaught exceptions: tells the user, saves the crash information under files/crash and
 * ends the app.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;
	private Context context;
	private final Map<String, String> deviceInfo = new LinkedHashMap<String, String>();

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context ctx) {
		context = ctx;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable error) {
		new ExitThread(this, error).start();
	}

	AlertDialog createExitDialog() {
		Activity top = ActivityStack.getTopActivity();
		return new AlertDialog.Builder(top != null ? top : context).setTitle("提示")
				.setMessage("很抱歉,程序出现异常,即将退出").setCancelable(false).create();
	}

	void collectDeviceInfo() {
		PackageVersionInfo version = new PackageVersionInfo(context);
		deviceInfo.put("versionName", version.getVersionName());
		deviceInfo.put("versionCode", String.valueOf(version.getVersionCode()));
		deviceInfo.put("model", Build.MODEL);
		deviceInfo.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
	}

	void saveCrashInfo(Throwable error) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			text.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
		}
		StringWriter trace = new StringWriter();
		error.printStackTrace(new PrintWriter(trace));
		text.append(trace);
		File dir = new File(context.getFilesDir(), "crash");
		dir.mkdirs();
		String name = "crash-" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".log";
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			out.write(text.toString().getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void showExitDialog(AlertDialog dialog) {
		dialog.show();
		new Handler().postDelayed(new ExitMessageTask(this, dialog), 2000L);
	}

	static void exitApp() {
		ActivityStack.finishAll();
		Process.killProcess(Process.myPid());
	}
}
