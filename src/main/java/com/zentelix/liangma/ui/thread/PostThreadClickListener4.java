package com.zentelix.liangma.ui.thread;

import android.view.View;

/**
 * Forwards the click to onActionClick; the view identifies the button.
 */
final class PostThreadClickListener4
    implements View.OnClickListener
{
    private PostThreadActivity_ activity;


    PostThreadClickListener4(PostThreadActivity_ activity) {
        this.activity = activity;
    }



    @Override
    public final void onClick(View paramView) {
        activity.onActionClick(paramView);
    }
}
