/*
 * Handles searches submitted in the discover search view: the query is recorded in the keyword
 * history for the current searchType, and a search list screen is opened with the type and
 * keyword.
 */
package com.zentelix.liangma.ui.group;

import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.MenuItem;

import com.zentelix.liangma.ui.discover.SearchListActivity_;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
    private DiscoverFragment owner;
    private final MenuItem menuItem;

    SearchQueryListener(DiscoverFragment fragment, MenuItem item) {
        owner = fragment;
        menuItem = item;
    }


    @Override
    public final boolean onQueryTextChange(String s) {
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String s) {
        // The action view collapses before the empty check, so even an empty submit closes the
        // search field.
        MenuItemCompat.collapseActionView(menuItem);
        if (!TextUtils.isEmpty(s)) {
            Intent i = new Intent(owner.getActivity(), SearchListActivity_.class);
            // For type 0, the query becomes a new entry in threadKeywords shown through
            // threadAdapter, and type 1 uses the user list. Any other type records nothing but
            // still opens the search screen.
            switch (owner.searchType) {
                case 0:
                    owner.threadKeywords.add(s);
                    if (owner.searchResults != null && owner.threadAdapter != null) {
                        owner.searchResults.setAdapter(owner.threadAdapter);
                    }
                    owner.threadAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    owner.userKeywords.add(s);
                    if (owner.searchResults != null && owner.userAdapter != null) {
                        owner.searchResults.setAdapter(owner.userAdapter);
                    }
                    owner.userAdapter.notifyDataSetChanged();
                    break;
            }
            i.putExtra("type", owner.searchType);
            i.putExtra("keyword", s);
            owner.startActivity(i);
        }
        return false;
    }
}
