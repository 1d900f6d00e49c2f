/*
 * DiscoverViewsFragment.onViewChanged makes a new instance for each entry view it finds, and
 * onClick passes the tapped view along unchanged.
 */
package com.zentelix.liangma.ui.group;

import android.view.View;

/**
 * Forwards taps on the hot post, talent and artifact entries to onEntryClick.
 */
final class DiscoverEntryClickListener implements View.OnClickListener {
    private DiscoverViewsFragment owner;

    DiscoverEntryClickListener(DiscoverViewsFragment fragment) {
        owner = fragment;
    }


    @Override
    public final void onClick(View v) {
        owner.onEntryClick(v);
    }
}
