/*
 * Wraps the Weibo SDK for one activity. The constructor sets up authorization, reloads a stored
 * token from the "liangma_token" preferences and registers the share API. authorize starts SSO
 * login with WeiboAuthCallback, and shareWebpage sends a title, description and link to the Weibo
 * app. shareWebpage stores its arguments in fields first because the message builders read them
 * from there. activity and accessToken are package-visible, so the callback classes can use and
 * replace them.
 */
package com.zentelix.liangma.share;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zentelix.liangma.R;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class WeiboShareHelper {
	Activity activity;

	//新浪分享
	private WeiboAuth auth;
	Oauth2AccessToken accessToken;
	private SsoHandler ssoHandler;
	private IWeiboShareAPI shareApi = null;
	private String actionUrl;
	private String title;
	private String description;

	public WeiboShareHelper(Activity act) {
		activity = act;
		auth = new WeiboAuth(activity, "YOUR_WEIBO_APP_KEY", "http://www.babycare.example/callback",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		Context ctx = activity;
		Oauth2AccessToken token = null;
		if (ctx != null) {
			token = new Oauth2AccessToken();
			SharedPreferences pref = ctx.getSharedPreferences("liangma_token", Context.MODE_PRIVATE);

			// Missing entries read as "" and 0, so a first run builds a token with an empty uid
			// and an expiry time of 0.
			String uid = pref.getString("uid", "");
			String at = pref.getString("access_token", "");
			long expires_in = pref.getLong("expires_in", 0);

			token.setUid(uid);
			token.setToken(at);
			token.setExpiresTime(expires_in);
		}
		accessToken = token;

		ssoHandler = new SsoHandler(activity, auth);
		// A restored token that is still valid is passed straight to showTokenInfo(true).
		if (accessToken.isSessionValid()) {
			showTokenInfo(true);
		}
		shareApi = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
		shareApi.registerApp();
		if (!shareApi.isWeiboAppInstalled()) {
			shareApi.registerWeiboDownloadListener(new WeiboDownloadCancelListener(this));
		}
	}
	
	/**
	 * Formats the expiry time, in ms since the epoch, as yyyy/MM/dd HH:mm:ss and fills it with the
	 * token into the format string. When hasExisted is true, the has-existed text goes before it
	 * on its own line.
	 */
	final void showTokenInfo(boolean hasExisted) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"); 
		String date = dateFormat.format(new Date(accessToken.getExpiresTime()));
		String format = activity.getString(R.string.weibosdk_demo_token_to_string_format_1);
		String message = String.format(format, accessToken.getToken(), date);
		if (hasExisted) {
			message = activity.getString(R.string.weibosdk_demo_token_has_existed) + "\n" + message;
		}
		accessToken.getToken();
	}
	
	private TextObject buildTextObject() {
		TextObject textObject = new TextObject();
		textObject.text = title;
		return textObject;
	}

	private WebpageObject buildWebpageObject() {
		WebpageObject mediaObject = new WebpageObject();
		// Each webpage object gets a fresh GUID and the default icon as its thumbnail, and its
		// default text repeats the title.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = title;
		mediaObject.description = description;

		Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_default);
		mediaObject.setThumbImage(bmp);
		mediaObject.actionUrl = actionUrl;
		mediaObject.defaultText = mediaObject.title;
		return mediaObject;
	}
	
	/**
	 * Returns the same handler that the constructor created.
	 */
	public final SsoHandler authorize() {
		ssoHandler.authorize(new WeiboAuthCallback(this));
		return ssoHandler;
	}
	
	public final void shareWebpage(String url, String title, String desc) {
		actionUrl = url;
		this.title = title;
		description = desc;
		// Nothing is sent when the installed Weibo app does not support the API.
		if (shareApi.isWeiboAppSupportAPI()) {
			int wbSDKVersion = shareApi.getWeiboAppSupportAPI();
			// Apps reporting API level 10351 or above get a multi-message with separate text and
			// webpage parts. Older ones get a single message, which carries the webpage object
			// because it is assigned last.
			if (wbSDKVersion >= 10351) {
				WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
				weiboMessage.textObject = buildTextObject();
				weiboMessage.mediaObject = buildWebpageObject();
				SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
				// The current time in ms serves as the transaction id.
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.multiMessage = weiboMessage;
				shareApi.sendRequest(request);
			} else {
				WeiboMessage weiboMessage = new WeiboMessage();
				weiboMessage.mediaObject = buildTextObject();
				weiboMessage.mediaObject = buildWebpageObject();
				SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.message = weiboMessage;
				shareApi.sendRequest(request);
			}
		}
	}
}
