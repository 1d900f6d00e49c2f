/*
 * Handles the result of the Weibo authorization started by WeiboShareHelper.authorize. On a valid
 * token it stores the uid, token and expiry in the "liangma_token" preferences, which
 * WeiboShareHelper reads back when it is built. It then logs in to the app server as type 1 and
 * continues with LaunchMainRunnable. An invalid token, a cancel or an SDK exception only shows a
 * toast.
 */
package com.zentelix.liangma.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zentelix.liangma.R;
import com.zentelix.liangma.net.http.LoginHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

final class WeiboAuthCallback implements WeiboAuthListener {
	private WeiboShareHelper owner;

	WeiboAuthCallback(WeiboShareHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel() {
		Toast.makeText(owner.activity,
				R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public final void onComplete(Bundle values) {
		// 从 Bundle 中解析 Token
		owner.accessToken = Oauth2AccessToken.parseAccessToken(values);
		// The parsed token is put in owner.accessToken before this check, so the helper keeps it
		// even when the session is not valid.
		if (owner.accessToken.isSessionValid()) {
			owner.showTokenInfo(false);

			// 保存 Token 到 SharedPreferences
			Context ctx = owner.activity;
			Oauth2AccessToken token = owner.accessToken;
			if (ctx != null && token != null) {
				SharedPreferences pref = ctx.getSharedPreferences(
						"liangma_token", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("uid", token.getUid());
				editor.putString("access_token", token.getToken());
				editor.putLong("expires_in", token.getExpiresTime());
				editor.commit();
			}
			Toast.makeText(owner.activity,
					R.string.weibosdk_demo_toast_auth_success,
					Toast.LENGTH_SHORT).show();
			
			// With showLoading true, a loading dialog covers the login, and the screen switch
			// waits until the reply has filled AppContext.
			LoginHelper.login(1,
					owner.accessToken.getUid(),
					owner.accessToken.getToken(),
					true, new LaunchMainRunnable(owner));
		} else {
			String code = values.getString("code");
			String message = owner.activity
					.getString(R.string.weibosdk_demo_toast_auth_failed);
			// The failure text gets the returned code appended only when the bundle holds a
			// non-empty one.
			if (!TextUtils.isEmpty(code)) {
				message = message + "\nObtained the code: " + code;
			}
			Toast.makeText(owner.activity, message, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onWeiboException(WeiboException e) {
		Toast.makeText(owner.activity,
				"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
				.show();
	}
}
