// Stand-in for the Tencent Open SDK's QQ share object: shares to QQ.
package com.tencent.connect.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.UiListener;

import org.json.JSONObject;

import java.util.Collections;

/**
 * A QQ share is kept (a test reads it with {@link #getLastShare()}) and reported complete to the
 * listener on the calling thread.
 */
public class QqShare {
	private static volatile Bundle lastShare;

	public QqShare(Activity activity, String token) {
	}

	/**
	 * The activity goes unused, and unlike the SDK, no share here ever ends in a cancel or an
	 * error.
	 */
	public void shareToQq(Activity activity, Bundle params, UiListener listener) {
		lastShare = new Bundle(params);
		listener.onComplete(new JSONObject(Collections.singletonMap("ret", 0)));
	}

	/** Test hook: the parameters of the last QQ share, or null. */
	public static Bundle getLastShare() {
		return lastShare;
	}
}
