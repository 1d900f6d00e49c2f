/*
 * PostThreadActivity_.onViewChanged attaches this listener to the cancel button, and
 * onActionClick's cancel case then finishes the activity without publishing.
 */
package com.zentelix.liangma.ui.thread;

import android.view.View;

/**
 * Forwards the click to onActionClick, which tells buttons apart by view.
 */
final class PostThreadCancelClickListener
    implements View.OnClickListener
{
    private PostThreadActivity_ activity;


    PostThreadCancelClickListener(PostThreadActivity_ activity) {
        this.activity = activity;
    }



    @Override
    public final void onClick(View view) {
        activity.onActionClick(view);
    }
}
