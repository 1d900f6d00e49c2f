/*
 * Makes the QQ share call on the thread that TencentShareHelper.shareToQq starts, using the
 * qqShare that method builds just before. QqShareListener reports the result through this task's
 * owner.
 */
package com.zentelix.liangma.share;

import android.os.Bundle;

final class QqShareTask implements Runnable {
	TencentShareHelper owner;
	private final Bundle extras;
	
	QqShareTask(TencentShareHelper owner, Bundle extras) {
		this.owner = owner;
		this.extras = extras;
	}
	
	@Override
	public final void run() {
		owner.qqShare.shareToQq(owner.activity, extras, new QqShareListener(this));
	}
}
