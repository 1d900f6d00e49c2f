/*
 * Runs on the handler's looper when FansListCallback sends 4102. It creates the SearchUserAdapter
 * over activity.users only once, then binds it to the list and refreshes it. Any other code is
 * ignored.
 */
package com.zentelix.liangma.ui.profile;

import android.os.Handler;
import android.os.Message;

import com.zentelix.liangma.adapter.SearchUserAdapter;

final class FansHandler extends Handler {
    private ProfileFansActivity activity;

    FansHandler(ProfileFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4102:
                if (activity.adapter == null) {
                    activity.adapter = new SearchUserAdapter(activity, activity.users);
                }
                // Set on every 4102, not only when the adapter is first created, so the list is
                // rebound each time.
                activity.listView.setAdapter(activity.adapter);
                activity.adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }
}
