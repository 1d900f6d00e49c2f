// Stand-in for the WeChat SDK's WXAPIFactory: makes the IWXAPI the app talks to.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * The made API acts as if WeChat were installed: every request is kept (a test reads the last
 * one with {@link #getLastReq()}) and reported sent.
 */
public class WXAPIFactory {
	private static volatile BaseReq lastReq;

	/**
	 * All three arguments are ignored, while the SDK's API uses the app id and the signature
	 * check.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new KeepingApi();
	}

	/** Test hook: the last request sent to WeChat, or null. */
	public static BaseReq getLastReq() {
		return lastReq;
	}

	private static final class KeepingApi implements IWXAPI {
		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			lastReq = req;
			return true;
		}
	}
}
