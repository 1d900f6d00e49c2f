/*
 * Opens the post at the tapped position through ProfileReplayActivity_.openPost; the adapter view,
 * view and id are ignored.
 */
package com.zentelix.liangma.ui.profile;

import android.view.View;
import android.widget.AdapterView;

final class ReplyItemClickListener implements AdapterView.OnItemClickListener {
    private ProfileReplayActivity_ activity;

    ReplyItemClickListener(ProfileReplayActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> v, View view, int position, long id) {
        activity.openPost(position);
    }
}
