/*
 * Handles two codes for the follow screen. 4097 empties activity.users and reloads the follow list
 * from activity.offset for activity.userId. 4101 binds the adapter to the list and refreshes it.
 */
package com.zentelix.liangma.ui.profile;

import android.os.Handler;
import android.os.Message;

import com.zentelix.liangma.app.AppContext;

final class FollowHandler extends Handler {
    private ProfileFollowActivity activity;

    FollowHandler(ProfileFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4097:
                activity.users.clear();
                activity.loadFollowList(AppContext.sessionId, activity.offset, activity.userId);
                break;

            case 4101:
                // Unlike the 4097 path, this path creates no adapter and expects activity.adapter
                // to exist already.
                activity.listView.setAdapter(activity.adapter);
                activity.adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }
}
