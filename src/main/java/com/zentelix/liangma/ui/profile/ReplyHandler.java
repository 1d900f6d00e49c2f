/*
 * On 4101 from ReplyListCallback, it creates the ProfileReplyAdapter over activity.posts and
 * attaches it once, then refreshes it so newly added posts appear. Other codes do nothing.
 */
package com.zentelix.liangma.ui.profile;

import android.os.Handler;
import android.os.Message;

import com.zentelix.liangma.adapter.ProfileReplyAdapter;

final class ReplyHandler extends Handler {
    private ProfileReplayActivity activity;

    ReplyHandler(ProfileReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4101:
                if (activity.adapter == null) {
                    activity.adapter = new ProfileReplyAdapter(activity, activity.posts);
                    activity.listView.setAdapter(activity.adapter);
                }
                // Runs every time, so posts appended by later loads appear without the list being
                // rebound.
                activity.adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }
}
