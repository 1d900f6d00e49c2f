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
        // The adapter is created on the first message, so it wraps the already-filled threadsList.
        if (activity.adapter == null) {// 第一次
            activity.adapter = new ThreadListAdapter(activity, activity.threadsList);
            activity.listView.setAdapter(activity.adapter);
        }
        switch (msg.what) {
            case 0:
                activity.adapter.notifyDataSetChanged();
                break;
            // 4096 is sent when the last load returned no normal threads.
            case 4096:
                activity.showToast(R.string.no_more_data);
                activity.listView.stopLoadMore();
                break;
            default:
                break;
        }
        if (activity.threadsList.size() <= 0) {
            activity.listView.setPullLoadEnable(false);
            // Removing first keeps repeated empty results from adding the footer twice.
            activity.listView.removeFooterView(activity.footerView);
            activity.listView.addFooterView(activity.footerView);
        } else {
            activity.listView.setPullLoadEnable(true);
            activity.listView.removeFooterView(activity.footerView);
        }
        // Load-more is ended on every message, whatever its code.
        activity.listView.stopLoadMore();
    }
}
