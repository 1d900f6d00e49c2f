/*
 * Forwards each click on its view, unchanged, to the activity's onTabClick.
 */
package com.zentelix.liangma.ui.profile;

import android.view.View;

/**
 * Holds the activity that receives the forwarded tab clicks.
 */
final class FollowTabClickListener implements View.OnClickListener {

	private ProfileActivity_ activity;

	FollowTabClickListener(ProfileActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onTabClick(view);
	}

}
