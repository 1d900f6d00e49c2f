package com.zentelix.liangma.ui.profile;

import android.view.View;

/**
 * Forwards every click, with its view, to the activity's onIntroClick.
 */
final class IntroFollowClickListener implements
	View.OnClickListener {

private IntroFoucsActivity_ activity;

IntroFollowClickListener(IntroFoucsActivity_ activity) {
	this.activity = activity;
}

public final void onClick(View paramView) {
	this.activity.onIntroClick(paramView);
}

}
