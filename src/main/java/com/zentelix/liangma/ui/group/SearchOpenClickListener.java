/*
 * When the search icon is tapped, hides the discover header and binds the search panel through
 * initSearchViews.
 */
package com.zentelix.liangma.ui.group;

import android.view.View;

final class SearchOpenClickListener
        implements View.OnClickListener {
    private DiscoverFragment owner;

    SearchOpenClickListener(DiscoverFragment discoverFragment) {
        owner = discoverFragment;
    }


    @Override
    public final void onClick(View view) {
        owner.searchHeader.setVisibility(View.GONE);
        owner.initSearchViews();
    }
}
