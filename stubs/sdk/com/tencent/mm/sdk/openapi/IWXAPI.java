// Stand-in for the WeChat SDK's IWXAPI: the app's entry to WeChat, here without the WeChat app.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean sendReq(BaseReq req);
}
