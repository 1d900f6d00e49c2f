/*
 * Applies load results to FeedActivity on the handler's thread, using the message codes posted by
 * FeedLoadCallback.
 */
package com.zentelix.liangma.ui.feed;

import android.os.Handler;
import android.os.Message;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.FeedsAdapter;

final class FeedHandler extends Handler {

    private FeedActivity activity;

    FeedHandler(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // feeds loaded
            case 0:
                // The adapter is created on the first result, wrapping the activity's feeds list,
                // so later appends appear after notifyDataSetChanged.
                if (activity.adapter == null) {
                    activity.adapter = new FeedsAdapter(activity, activity.feeds);
                    activity.listView.setAdapter(activity.adapter);
                }
                activity.adapter.notifyDataSetChanged();
                break;

            // nothing more to load
            case 4096:
                activity.showToast(R.string.no_more_data);
                // No rows arrived, so the list footer is stopped here as well.
                activity.listView.stopLoadMore();
                break;
        }
    }
}
