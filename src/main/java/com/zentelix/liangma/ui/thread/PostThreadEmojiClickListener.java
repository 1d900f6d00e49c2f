/*
 * PostThreadActivity_.onViewChanged attaches this listener to the emoji button, and onActionClick
 * then hides the keyboard and shows the grid.
 */
package com.zentelix.liangma.ui.thread;

import android.view.View;

/**
 * Forwards the click to onActionClick, passing the view that was clicked.
 */
final class PostThreadEmojiClickListener
    implements View.OnClickListener
{
    private PostThreadActivity_ activity;


    PostThreadEmojiClickListener(PostThreadActivity_ activity) {
        this.activity = activity;
    }



    @Override
    public final void onClick(View view) {
        activity.onActionClick(view);
    }
}
