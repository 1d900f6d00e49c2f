/*
 * Forwards each click, with its view, to ProfileBgActivity_.onViewClicked, leaving all handling to
 * that method.
 */
package com.zentelix.liangma.ui.profile;

import android.view.View;

final class BgCancelClickListener implements View.OnClickListener {
    private ProfileBgActivity_ activity;

    BgCancelClickListener(ProfileBgActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onViewClicked(view);
    }
}
