/*
 * PostThreadActivity_.onViewChanged attaches this listener to the send button, and onActionClick
 * then calls send, which checks the text first.
 */
package com.zentelix.liangma.ui.thread;

import android.view.View;

/**
 * Forwards the click to onActionClick with the clicked view.
 */
final class PostThreadSendClickListener
    implements View.OnClickListener
{
    private PostThreadActivity_ activity;


    PostThreadSendClickListener(PostThreadActivity_ activity) {
        this.activity = activity;
    }



    @Override
    public final void onClick(View view) {
        activity.onActionClick(view);
    }
}
