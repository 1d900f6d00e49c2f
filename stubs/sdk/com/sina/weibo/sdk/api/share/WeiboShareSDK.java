// Stand-in for the Weibo SDK's WeiboShareSDK: makes the share API; sent requests are kept for tests.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

/**
 * The API behaves as if a current Weibo app were installed (it takes multi messages), and keeps
 * the last request sent so a test can read it with {@link #getLastRequest()}.
 */
public final class WeiboShareSDK {
	private static BaseRequest lastRequest;

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean registerApp() {
				return true;
			}

			@Override
			public boolean isWeiboAppInstalled() {
				return true;
			}

			@Override
			public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
			}

			@Override
			public boolean isWeiboAppSupportAPI() {
				return true;
			}

			@Override
			public int getWeiboAppSupportAPI() {
				// A fixed level here, whereas the SDK reads the supported level from the installed
				// Weibo app.
				return 10351;
			}

			@Override
			public boolean sendRequest(BaseRequest request) {
				lastRequest = request;
				return true;
			}
		};
	}

	/** Test hook: the last request any share API sent, or null. */
	public static BaseRequest getLastRequest() {
		return lastRequest;
	}
}
