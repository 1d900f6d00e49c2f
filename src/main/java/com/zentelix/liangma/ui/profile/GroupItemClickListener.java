/*
 * Opens the group thread for the tapped position through ProfileGroupActivity_.openGroupThread;
 * view and id are unused.
 */
package com.zentelix.liangma.ui.profile;

import android.view.View;
import android.widget.AdapterView;

final class GroupItemClickListener implements AdapterView.OnItemClickListener {
    private ProfileGroupActivity_ activity;

    GroupItemClickListener(ProfileGroupActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openGroupThread(position);
    }
}
