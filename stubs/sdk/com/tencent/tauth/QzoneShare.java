// Stand-in for the Tencent Open SDK's entry object, as far as the app uses it: Qzone sharing.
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
public class QzoneShare {
	private static volatile Bundle lastShare;

	/**
	 * Ignores the app id and context, and the shares below never end in a cancel or an error.
	 */
	public static QzoneShare create(String appId, Context context) {
		return new QzoneShare();
	}

	public void shareToQzone(Activity activity, Bundle params, UiListener listener) {
		lastShare = new Bundle(params);
		listener.onComplete(new JSONObject(Collections.singletonMap("ret", 0)));
	}

	/** Test hook: the parameters of the last Qzone share, or null. */
	public static Bundle getLastShare() {
		return lastShare;
	}
}
