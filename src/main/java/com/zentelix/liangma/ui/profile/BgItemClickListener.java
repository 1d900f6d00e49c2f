/*
 * Hands the tapped position to ProfileBgActivity_.onItemClicked; the parent, view and id arguments
 * are ignored.
 */
package com.zentelix.liangma.ui.profile;

import android.view.View;
import android.widget.AdapterView;

final class BgItemClickListener implements AdapterView.OnItemClickListener {
    private ProfileBgActivity_ activity;

    BgItemClickListener(ProfileBgActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onItemClicked(position);
    }
}
