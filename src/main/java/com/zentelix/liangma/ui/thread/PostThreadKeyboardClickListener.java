/*
 * PostThreadActivity_.onViewChanged attaches this listener to the keyboard button, and
 * onActionClick then hides the emoji grid and shows the keyboard.
 */
package com.zentelix.liangma.ui.thread;

import android.view.View;

/**
 * Forwards the click to onActionClick; the view identifies the button.
 */
final class PostThreadKeyboardClickListener
    implements View.OnClickListener
{
    private PostThreadActivity_ activity;


    PostThreadKeyboardClickListener(PostThreadActivity_ activity) {
        this.activity = activity;
    }



    @Override
    public final void onClick(View view) {
        activity.onActionClick(view);
    }
}
