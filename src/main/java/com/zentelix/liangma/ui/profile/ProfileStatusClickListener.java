package com.zentelix.liangma.ui.profile;

import android.view.View;

/**
 * Forwards every click, with its view, to the activity's handleClick.
 */
final class ProfileStatusClickListener implements
	View.OnClickListener {

private ProfileSettingActivity_ activity;

ProfileStatusClickListener(ProfileSettingActivity_ activity) {
	this.activity = activity;
}

public final void onClick(View view) {
	this.activity.handleClick(view);
}

}
