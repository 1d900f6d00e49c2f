/*
 * Hands the position of the tapped row in the follow list to ProfileFollowActivity_.onItemClicked,
 * dropping the view and id.
 */
package com.zentelix.liangma.ui.profile;

import android.view.View;
import android.widget.AdapterView;

final class FollowItemClickListener implements AdapterView.OnItemClickListener {
    private ProfileFollowActivity_ activity;

    FollowItemClickListener(ProfileFollowActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onItemClicked(position);
    }
}
