/*
 * Runs after a Weibo login reply has filled AppContext.currentUser. If the user's baby status is
 * "-1", it opens the profile status screen with isFirst set; otherwise it opens the main screen.
 * In both cases it then finishes the helper's activity.
 */
package com.zentelix.liangma.share;

import android.content.Intent;

import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.ui.MainActivity_;
import com.zentelix.liangma.ui.profile.ProfileStatuActivity_;

final class LaunchMainRunnable implements Runnable {
	private WeiboShareHelper owner;

	LaunchMainRunnable(WeiboShareHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Intent intent;
		if ("-1".equals(AppContext.currentUser.getBaby_status())) {
			intent = new Intent(owner.activity, ProfileStatuActivity_.class);
			intent.putExtra("isFirst", true);
		} else {
			intent = new Intent(owner.activity, MainActivity_.class);
		}
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}
}
