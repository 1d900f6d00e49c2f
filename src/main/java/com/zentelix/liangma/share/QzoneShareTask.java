package com.zentelix.liangma.share;

import android.os.Bundle;

/**
 * Makes the Qzone share call through qzoneShare off the main thread. Results go to
 * QzoneShareListener.
 */
final class QzoneShareTask implements Runnable {
	TencentShareHelper owner;
	private final Bundle extras;
	
	QzoneShareTask(TencentShareHelper owner, Bundle extras) {
		this.owner = owner;
		this.extras = extras;
	}
	
	@Override
	public final void run() {
		owner.qzoneShare.shareToQzone(owner.activity, extras, new QzoneShareListener(this));
	}
}
