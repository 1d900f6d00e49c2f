/*
 * Set on the voice button by ReplayPostActivity_.onViewChanged; onViewClick's voice case hides the
 * mic hint and the emoji grid, then shows the recognizer dialog.
 */
package com.zentelix.liangma.ui.thread;

import android.view.View;

/**
 * Forwards each click, with its view, to the activity's shared onViewClick.
 */
final class ReplayPostVoiceClickListener implements View.OnClickListener {

    private ReplayPostActivity_ activity;

    ReplayPostVoiceClickListener(ReplayPostActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
       activity.onViewClick(view);
    }
}
