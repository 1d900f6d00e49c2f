/*
 * PostThreadActivity_.onViewChanged attaches this listener to the delete button, and onActionClick
 * then clears imagePath and hides the preview.
 */
package com.zentelix.liangma.ui.thread;

import android.view.View;

/**
 * Forwards the click to onActionClick with the view that was clicked.
 */
final class PostThreadDeleteClickListener
    implements View.OnClickListener
{
    private PostThreadActivity_ activity;


    PostThreadDeleteClickListener(PostThreadActivity_ activity) {
        this.activity = activity;
    }



    @Override
    public final void onClick(View view) {
        activity.onActionClick(view);
    }
}
