/*
 * Holds only the ProfileBgActivity_ reference; unlike the baby-profile listeners, it lets the
 * handler see which view was tapped.
 */
package com.zentelix.liangma.ui.profile;

import android.view.View;

/**
 * Forwards every click unchanged to the activity's onViewClicked, passing the clicked view.
 */
final class BgCameraClickListener implements View.OnClickListener {
    private ProfileBgActivity_ activity;

    BgCameraClickListener(ProfileBgActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onViewClicked(view);
    }
}
