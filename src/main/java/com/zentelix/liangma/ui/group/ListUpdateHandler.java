/*
 * Applies feed results on the handler's thread. For what 0, it creates a FeedsAdapter over the
 * fragment's feeds list on first use and then redraws it. For what 0x1000, it shows a no more data
 * toast and ends the list's load more state.
 */
package com.zentelix.liangma.ui.group;

import android.os.Handler;
import android.os.Message;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.FeedsAdapter;

final class ListUpdateHandler extends Handler {
    private AttentionFragment owner;

    ListUpdateHandler(AttentionFragment fragment) {
        owner = fragment;
    }


    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                if (owner.adapter == null) {
                    owner.adapter = new FeedsAdapter(owner.activity, owner.feeds);
                    owner.feedList.setAdapter(owner.adapter);
                }
                owner.adapter.notifyDataSetChanged();
                return;
            case 0x1000:
                owner.activity.showToast(R.string.no_more_data);
                owner.feedList.stopLoadMore();
                return;
        }
    }
}
