// Stand-in for the Tencent Open SDK's QQ share object (com.tencent.connect.b.a as called): shares to QQ.
package com.tencent.connect.b;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.b;

import org.json.JSONObject;

import java.util.Collections;

/**
 * A QQ share is kept (a test reads it with {@link #getLastShare()}) and reported complete to the
 * listener on the calling thread.
 */
public class a {
	private static volatile Bundle lastShare;

	public a(Activity activity, String token) {
	}

	public void a(Activity activity, Bundle params, b listener) {
		lastShare = new Bundle(params);
		listener.a(new JSONObject(Collections.singletonMap("ret", 0)));
	}

	/** Test hook: the parameters of the last QQ share, or null. */
	public static Bundle getLastShare() {
		return lastShare;
	}
}
