/*
 * Runs a thread search when the search box is submitted, first collapsing the search view. A
 * non-empty query replaces the shown threads with the results of a keyword request, while an empty
 * one only shows a toast. Typing without submitting does nothing.
 */
package com.zentelix.liangma.ui.thread;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

final class ThreadSearchQueryListener implements SearchView.OnQueryTextListener {

    private ThreadActivity activity;
    private final MenuItem searchItem;

    ThreadSearchQueryListener(ThreadActivity activity, MenuItem searchItem) {
        this.activity = activity;
        this.searchItem = searchItem;
    }

    @Override
    public final boolean onQueryTextChange(final String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(final String query) {
        MenuItemCompat.collapseActionView(searchItem);
        if (!TextUtils.isEmpty(query)) {
            activity.keyword = query;
            // Cleared first because the response handler appends to the threads list.
            activity.threads.clear();
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
            // The three -1 arguments go with the keyword here, unlike the 0, 0 and filter that
            // ThreadNavigationListener passes.
            activity.loadThreads(-1, -1, -1, activity.keyword);
        } else {
            Toast.makeText(activity, "不能为空", Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
