/*
 * Forwards every click to onFinishClicked without the view, so it does not matter which view was
 * clicked.
 */
package com.zentelix.liangma.ui.profile;

import android.view.View;

final class PregnantFinishClickListener implements
	View.OnClickListener {

private ProfileStatuPregnantActivity_ activity;

PregnantFinishClickListener(ProfileStatuPregnantActivity_ activity) {
	this.activity = activity;
}

public final void onClick(View view) {
	this.activity.onFinishClicked();
}

}
