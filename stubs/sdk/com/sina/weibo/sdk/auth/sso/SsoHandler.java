// Stand-in for the Weibo SDK's SsoHandler: single sign-on through the Weibo app, answered locally.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * No Weibo app is present, so the sign-in is answered on the main thread: "cancelled", unless a
 * test has set the signed-in identity with {@link #signIn(String, String)}.
 */
public class SsoHandler {
	/** Lifetime of a granted token, in seconds. */
	private static final long EXPIRES_IN = 30L * 24 * 3600;
	private static String signedInUid;
	private static String signedInToken;

	/**
	 * Activity and auth are ignored here, while the SDK keeps them to open the Weibo app or its
	 * web sign-in page.
	 */
	public SsoHandler(Activity activity, WeiboAuth auth) {
	}

	/** Test hook: the identity later sign-ins complete with; a null uid makes them cancel again. */
	public static void signIn(String uid, String token) {
		signedInUid = uid;
		signedInToken = token;
	}

	public void authorize(final WeiboAuthListener listener) {
		final String uid = signedInUid;
		final String token = signedInToken;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (uid == null) {
					listener.onCancel();
					return;
				}
				Bundle values = new Bundle();
				values.putString("uid", uid);
				values.putString("access_token", token);
				values.putString("expires_in", String.valueOf(EXPIRES_IN));
				listener.onComplete(values);
			}
		});
	}

	/** The answer does not come back through an activity result, so there is nothing to do here. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
