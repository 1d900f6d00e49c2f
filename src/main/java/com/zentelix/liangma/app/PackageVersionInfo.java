/*
 * Looks up this app's own package info once, at construction, and exposes its version code and
 * name.
 */
package com.zentelix.liangma.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

final class PackageVersionInfo {
	private PackageManager packageManager;
	private PackageInfo packageInfo = null;

	public PackageVersionInfo(Context context) {
		packageManager = context.getPackageManager();
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException exception) {
			exception.printStackTrace();
		}
	}

	public final int getVersionCode() {
		// If the lookup failed, the code is Integer.MAX_VALUE and getVersionName returns an empty
		// name, so callers get values instead of an exception.
		return packageInfo != null ? packageInfo.versionCode : Integer.MAX_VALUE;
	}
	
	public final String getVersionName(){
		return packageInfo!=null?packageInfo.versionName:"";
	}
}
