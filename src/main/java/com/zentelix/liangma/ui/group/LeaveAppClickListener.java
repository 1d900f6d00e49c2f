/*
 * Has no state apart from the fragment reference; onClick passes the tapped view straight to
 * SettingViewsFragment.onSettingClick, the same target as the other four setting listeners.
 */
package com.zentelix.liangma.ui.group;

import android.view.View;

/**
 * Click listener that hands every click to the owning fragment's onSettingClick.
 */
final class LeaveAppClickListener
        implements View.OnClickListener {
    private SettingViewsFragment owner;

    LeaveAppClickListener(SettingViewsFragment owner) {
        this.owner = owner;
    }


    @Override
    public final void onClick(View view) {
        owner.onSettingClick(view);
    }
}
