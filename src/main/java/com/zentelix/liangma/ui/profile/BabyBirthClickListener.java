/*
 * Ties ProfileStatuBabyActivity_'s birth-date action to a view; since the view is dropped, every
 * view using it has the same effect.
 */
package com.zentelix.liangma.ui.profile;

import android.view.View;

/**
 * Any click calls onBirthDateClicked. The clicked view is not passed on.
 */
final class BabyBirthClickListener implements
	View.OnClickListener {

private ProfileStatuBabyActivity_ activity;

BabyBirthClickListener(ProfileStatuBabyActivity_ activity) {
	this.activity = activity;
}

public final void onClick(View view) {
	this.activity.onBirthDateClicked();
}

}
