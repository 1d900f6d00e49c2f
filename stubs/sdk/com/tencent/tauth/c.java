// Stand-in for the Tencent Open SDK's entry object (com.tencent.tauth.c as called): Qzone sharing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.Collections;

/**
 * A Qzone share is kept (a test reads it with {@link #getLastShare()}) and reported complete to
 * the listener on the calling thread.
 */
public class c {
	private static volatile Bundle lastShare;

	public static c a(String appId, Context context) {
		return new c();
	}

	public void a(Activity activity, Bundle params, b listener) {
		lastShare = new Bundle(params);
		listener.a(new JSONObject(Collections.singletonMap("ret", 0)));
	}

	/** Test hook: the parameters of the last Qzone share, or null. */
	public static Bundle getLastShare() {
		return lastShare;
	}
}
