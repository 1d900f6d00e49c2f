/*
 * Forwards every click to onDateClicked without the view, so it does not matter which view was
 * clicked.
 */
package com.zentelix.liangma.ui.profile;

import android.view.View;

final class PregnantDateClickListener implements
	View.OnClickListener {

private ProfileStatuPregnantActivity_ activity;

PregnantDateClickListener(ProfileStatuPregnantActivity_ activity) {
	this.activity = activity;
}

public final void onClick(View view) {
	this.activity.onDateClicked();
}

}
