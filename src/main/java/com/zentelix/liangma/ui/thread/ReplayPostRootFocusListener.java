/*
 * Set on the root layout by ReplayPostActivity_.onViewChanged, so any focus change there hides the
 * emoji grid, since onEditorFocusChange does only that.
 */
package com.zentelix.liangma.ui.thread;

import android.view.View;

/**
 * Calls onEditorFocusChange on both gaining and losing focus; hasFocus is not passed on.
 */
final class ReplayPostRootFocusListener implements View.OnFocusChangeListener {

    private  ReplayPostActivity_ activity;

    ReplayPostRootFocusListener(ReplayPostActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        activity.onEditorFocusChange();
    }
}
