package com.zentelix.liangma.ui.profile;

import android.view.View;

/**
 * Any click calls onFinishClicked. The clicked view is not passed on.
 */
final class PregnantStatuClickListener1 implements
	View.OnClickListener {

private ProfileStatuPregnantActivity_ activity;

PregnantStatuClickListener1(ProfileStatuPregnantActivity_ activity) {
	this.activity = activity;
}

public final void onClick(View paramView) {
	this.activity.onFinishClicked();
}

}
