/*
 * Forwards clicks on the add button to the activity's onAddClick, which opens TalentActivity_.
 */
package com.zentelix.liangma.ui.feed;

import android.view.View;

final class AddButtonListener implements View.OnClickListener {
    private FeedActivity_ activity;

    AddButtonListener(FeedActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onAddClick();
    }


}
