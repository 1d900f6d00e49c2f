/*
 * Set on the lv_search AdapterView by DiscoverViewsFragment.onViewChanged. Only the position
 * reaches onSearchItemClick; the parent, the row view and the row id are dropped.
 */
package com.zentelix.liangma.ui.group;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards keyword history taps to onSearchItemClick with the row position.
 */
final class DiscoverKeywordClickListener implements AdapterView.OnItemClickListener {
    private DiscoverViewsFragment owner;

    DiscoverKeywordClickListener(DiscoverViewsFragment fragment) {
        owner = fragment;
    }


    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.onSearchItemClick(position);
    }
}
