package com.zentelix.liangma.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.connect.auth.QqAuth;

public final class TencentShareHelper {
	/**
	 * Static, so each new helper replaces the instance that every other helper uses.
	 */
	private static QqAuth qqAuth;
	com.tencent.connect.share.QqShare qqShare = null;
	public Activity activity;
	com.tencent.tauth.QzoneShare qzoneShare;

	public TencentShareHelper(Activity activity) {
		this.activity = activity;
		qqAuth = QqAuth.create("YOUR_QQ_APP_ID", activity.getApplicationContext());
		qzoneShare = com.tencent.tauth.QzoneShare.create("YOUR_QQ_APP_ID", activity);
	}

	/**
	 * qqShare is rebuilt before each QQ share. Both shares make the SDK call on a new background
	 * thread.
	 */
	public final void shareToQq(Bundle params) {
		qqShare = new com.tencent.connect.share.QqShare(activity, qqAuth.getToken());
		new Thread(new QqShareTask(this, params)).start();
	}

	public final void shareToQzone(Bundle params) {
		new Thread(new QzoneShareTask(this, params)).start();
	}
}
