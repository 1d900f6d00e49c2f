package com.zentelix.liangma.ui.profile;

import android.view.View;

/**
 * Forwards every click, with its view, to the activity's handleClick.
 */
final class PregnancyClickListener implements
	View.OnClickListener {

private ProfileStatuActivity_ activity;

PregnancyClickListener(ProfileStatuActivity_ activity) {
	this.activity = activity;
}

public final void onClick(View paramView) {
	this.activity.handleClick(paramView);
}

}
