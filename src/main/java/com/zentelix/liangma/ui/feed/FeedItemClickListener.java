/*
 * Forwards row clicks in the feed list to FeedActivity_.openPost with the raw list position, which
 * openPost shifts back by one.
 */
package com.zentelix.liangma.ui.feed;

import android.view.View;
import android.widget.AdapterView;

final class FeedItemClickListener implements AdapterView.OnItemClickListener {
    private FeedActivity_ activity;

    FeedItemClickListener(FeedActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openPost(position);
    }
}
