package com.zentelix.liangma.ui.thread;

import android.os.Handler;
import android.os.Message;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.PostListAdapter;

/**
 * Applies request results to PostActivity on the thread whose looper created this handler.
 */
final class PostMessageHandler
    extends Handler
{
    private PostActivity activity;


    PostMessageHandler(PostActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The adapter is created lazily on the first message, whatever its code.
        if(activity.postAdapter==null){
            activity.postAdapter = new PostListAdapter(
                    activity, activity.postsList);
            activity.postList.setAdapter(activity.postAdapter);
        }
        // Code 0 means data arrived, 10001 means the favorite was toggled, and -2 means a status
        // error.
        switch (msg.what) {
            case 0:
                activity.supportInvalidateOptionsMenu();
                activity.bindHeader();
                activity.postAdapter.notifyDataSetChanged();
                // Jumps to the pending floor once, then clears the flag so later refreshes keep
                // the scroll position.
                if (activity.floorPending) {
                    activity.postList.setSelection(activity.floor);
                    activity.floorPending = false;
                }
                break;

            case 10001:
                // The flag is flipped locally, not read from the message, so two 10001 messages
                // restore the original state.
                activity.favorite = !activity.favorite;
                activity.supportInvalidateOptionsMenu();
                if (activity.favorite) {
                    activity.showToast(R.string.set_favourite);
                    activity.favoriteItem.setIcon(R.drawable.ic_action_important);
                } else {
                    activity.showToast(R.string.set_not_favourite);
                    activity.favoriteItem.setIcon(R.drawable.ic_action_not_important);
                }
                break;

            case -2:
                activity.showToast("STATUS_ERROR");
                break;
        }
    }
}
