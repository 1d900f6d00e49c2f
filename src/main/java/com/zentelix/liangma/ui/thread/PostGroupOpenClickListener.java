/*
 * Opens ThreadActivity_ for the group that owns the loaded thread. It passes the group object, and
 * whether the group counts as a default group as the isGroupMember extra.
 */
package com.zentelix.liangma.ui.thread;

import android.content.Intent;
import android.view.View;

import com.zentelix.liangma.app.AppContext;

final class PostGroupOpenClickListener implements View.OnClickListener {

    private PostActivity activity;

    PostGroupOpenClickListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Does nothing until a post list response has filled in the thread.
        if (activity.thread != null) {
            Intent intent = new Intent(activity, ThreadActivity_.class);
            intent.putExtra("group", AppContext.findGroupById(activity.thread.getGroup_id()));
            intent.putExtra("isGroupMember", AppContext.isDefaultGroup(activity.thread.getGroup_id()));
            activity.startActivity(intent);
        }
    }
}
