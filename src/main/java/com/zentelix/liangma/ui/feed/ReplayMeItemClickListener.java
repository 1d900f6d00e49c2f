/*
 * Forwards row clicks in the reply list to ReplayMeActivity_.openPost with the raw list position,
 * which ignores position 0.
 */
package com.zentelix.liangma.ui.feed;

import android.view.View;
import android.widget.AdapterView;

final class ReplayMeItemClickListener implements AdapterView.OnItemClickListener {
    private ReplayMeActivity_ activity;

    ReplayMeItemClickListener(ReplayMeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openPost(position);
    }
}
