/*
 * Updates the group screen's thread list after each load. Message 0 refreshes the adapter and 4096
 * shows a no-more-data toast. After every message, the empty footer and the load-more state are
 * set from the size of activity.threads.
 */
package com.zentelix.liangma.ui.thread;

import android.os.Handler;
import android.os.Message;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.ThreadListAdapter;

final class ThreadMessageHandler extends Handler {

    private ThreadActivity activity;

    ThreadMessageHandler(ThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

        super.handleMessage(msg);
        // The adapter is created on the first message, so it wraps the already-filled threads list.
        if (activity.adapter == null) {// 第一次
            activity.adapter = new ThreadListAdapter(activity, activity.threads);
            activity.threadList.setAdapter(activity.adapter);
        }
        switch (msg.what) {
            case 0:
                activity.adapter.notifyDataSetChanged();
                break;
            case 4096:
                activity.showToast(R.string.no_more_data);
                activity.threadList.stopLoadMore();
                break;
            default:
                break;
        }
        // With no threads, load-more is turned off and the empty view is shown as a footer.
        // Removing it first keeps it from being added twice.
        if (activity.threads.size() <= 0) {
            activity.threadList.setPullLoadEnable(false);
            activity.threadList.removeFooterView(activity.emptyView);
            activity.threadList.addFooterView(activity.emptyView);
        } else {
            activity.threadList.setPullLoadEnable(true);
            activity.threadList.removeFooterView(activity.emptyView);
        }
        // Ends any load-more in progress; for 4096 this repeats the earlier stopLoadMore.
        activity.threadList.stopLoadMore();
    }
}
