/*
 * Registered by WeiboShareHelper only when the Weibo app is not installed. When the user cancels
 * the offered download, it shows a short toast on the helper's activity.
 */
package com.zentelix.liangma.share;

import android.widget.Toast;

import com.zentelix.liangma.R;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

final class WeiboDownloadCancelListener implements IWeiboDownloadListener {
	private WeiboShareHelper owner;

	WeiboDownloadCancelListener(WeiboShareHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel() {
		Toast.makeText(owner.activity, R.string.weibosdk_demo_cancel_download_weibo, Toast.LENGTH_SHORT).show();
	}
}
