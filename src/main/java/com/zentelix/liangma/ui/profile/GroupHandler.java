/*
 * On any message, whatever its code, it creates the GroupAdapter over activity.groups and attaches
 * it on the first call. After that it has the activity update its title.
 */
package com.zentelix.liangma.ui.profile;

import android.os.Handler;
import android.os.Message;

import com.zentelix.liangma.adapter.GroupAdapter;

final class GroupHandler extends Handler {
    private ProfileGroupActivity activity;

    GroupHandler(ProfileGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Later messages skip this block and only refresh the title.
        if (activity.adapter == null) {
            activity.adapter = new GroupAdapter(activity, activity.groups);
            activity.listView.setAdapter(activity.adapter);
        }
        activity.updateTitle();
    }
}
