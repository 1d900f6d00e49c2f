package com.zentelix.liangma.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.zentelix.liangma.R;

/**
 * The app's WeChat share helper: sends a web page to a chat or to the timeline.
 */
public final class WeChatShareHelper {
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private final Activity activity;
	private final IWXAPI api;

	public WeChatShareHelper(Activity activity) {
		this.activity = activity;
		api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
		api.registerApp(APP_ID);
	}

	public IWXAPI getApi() {
		return api;
	}

	/** The app icon is the thumbnail; timeline picks the timeline over a chat. */
	public boolean shareWebpage(String url, String title, String description, boolean timeline) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_default);
		msg.thumbData = ShareLogger.bitmapToBytes(thumb);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scope = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		return api.sendReq(req);
	}
}
