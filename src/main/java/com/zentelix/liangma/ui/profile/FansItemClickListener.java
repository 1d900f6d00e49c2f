/*
 * Reacts to a tap in the fans list by calling the static ProfileFansActivity_.onItemClicked;
 * position, view and id are not passed on.
 */
package com.zentelix.liangma.ui.profile;

import android.view.View;
import android.widget.AdapterView;

final class FansItemClickListener implements AdapterView.OnItemClickListener {
    private ProfileFansActivity_ activity;

    FansItemClickListener(ProfileFansActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProfileFansActivity_.onItemClicked();
    }
}
