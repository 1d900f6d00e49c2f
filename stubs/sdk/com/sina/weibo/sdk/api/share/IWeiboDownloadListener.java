// Stand-in for the Weibo SDK's IWeiboDownloadListener: told when the user declines to get the Weibo app.
package com.sina.weibo.sdk.api.share;

public interface IWeiboDownloadListener {

	void onCancel();
}
