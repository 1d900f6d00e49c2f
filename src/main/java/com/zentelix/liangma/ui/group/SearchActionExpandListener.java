/*
 * Reacts to the discover search view expanding and collapsing.
 */
package com.zentelix.liangma.ui.group;

import android.view.MenuItem;
import android.view.View;

import com.zentelix.liangma.R;

final class SearchActionExpandListener implements MenuItem.OnActionExpandListener {
    private DiscoverFragment owner;

    SearchActionExpandListener(DiscoverFragment fragment) {
        owner = fragment;
    }


    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        // Collapsing restores the normal header and hides the search panel; returning true lets
        // the collapse proceed.
        owner.searchHeader.setVisibility(View.VISIBLE);
        owner.searchContainer.setVisibility(View.GONE);
        return true;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        // Expanding resets the search to threads. The bars exist only after initSearchViews has
        // run once, which is why threadBar is checked for null.
        owner.searchType = 0;
        if (owner.threadBar != null) {
            owner.threadBar.setBackgroundResource(R.color.color_actionbar_bg);
            owner.userBar.setBackgroundResource(android.R.color.transparent);
        }
        return true;
    }
}
