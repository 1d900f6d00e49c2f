/*
 * Relays clicks, together with the clicked view, to SettingViewsFragment.onSettingClick, exactly
 * as the Currency, LeaveApp, MyCollect and MyFriends listeners do.
 */
package com.zentelix.liangma.ui.group;

import android.view.View;

/**
 * Click listener that hands every click to the owning fragment's onSettingClick.
 */
final class MySettingsClickListener
        implements View.OnClickListener {
    private SettingViewsFragment owner;

    MySettingsClickListener(SettingViewsFragment owner) {
        this.owner = owner;
    }


    @Override
    public final void onClick(View view) {
        owner.onSettingClick(view);
    }
}
