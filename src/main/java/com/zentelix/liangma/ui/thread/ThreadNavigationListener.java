/*
 * Reloads the group's threads when another action bar filter is picked, dropping any search
 * keyword and clearing the shown list first.
 */
package com.zentelix.liangma.ui.thread;

import android.support.v7.app.ActionBar;

final class ThreadNavigationListener implements ActionBar.OnNavigationListener {

    private ThreadActivity activity;

    ThreadNavigationListener(ThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(final int itemPosition, final long itemId) {
        activity.filter = itemPosition;
        activity.keyword = null;
        activity.threads.clear();
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        // Passes 0, 0 and the filter with no keyword, unlike a search, which passes -1 three
        // times.
        activity.loadThreads(0, 0, activity.filter, null);
        return false;
    }
}
