// Stand-in for the Weibo SDK's IWeiboShareAPI: the link to the Weibo app used for sharing.
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {

	boolean registerApp();

	boolean isWeiboAppInstalled();

	void registerWeiboDownloadListener(IWeiboDownloadListener listener);

	boolean isWeiboAppSupportAPI();

	int getWeiboAppSupportAPI();

	boolean sendRequest(BaseRequest request);
}
