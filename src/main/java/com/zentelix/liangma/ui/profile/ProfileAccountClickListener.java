package com.zentelix.liangma.ui.profile;

import android.view.View;

/**
 * Forwards every click, with its view, to the activity's handleClick.
 */
final class ProfileAccountClickListener implements
	View.OnClickListener {

private ProfileSettingActivity_ activity;

ProfileAccountClickListener(ProfileSettingActivity_ activity) {
	this.activity = activity;
}

public final void onClick(View paramView) {
	this.activity.handleClick(paramView);
}

}
