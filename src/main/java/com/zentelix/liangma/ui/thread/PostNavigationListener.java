/*
 * Reloads a thread's posts whenever another action bar navigation item is picked, and stores the
 * chosen position as the navigation mode.
 */
package com.zentelix.liangma.ui.thread;

import android.support.v7.app.ActionBar;

import com.zentelix.liangma.app.AppContext;

final class PostNavigationListener implements ActionBar.OnNavigationListener {

    private PostActivity activity;

    PostNavigationListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(final int itemPosition, final long itemId) {

        activity.navigationPosition = itemPosition;


        // While keepCurrentPage is set, the reload stays on the current page; otherwise it
        // restarts at page 0.
        if (!activity.keepCurrentPage) {
            activity.currentPage = 0;
        }
        // Cleared here because PostListResponseHandler appends to postsList.
        activity.postsList.clear();
        activity.loadPosts(AppContext.sessionId,
                activity.threadId, activity.currentPage,
                activity.navigationPosition);
        return false;
    }
}
