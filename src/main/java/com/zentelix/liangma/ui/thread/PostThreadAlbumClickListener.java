/*
 * PostThreadActivity_.onViewChanged attaches this listener to the album button, and
 * onActionClick's album case then opens the image chooser.
 */
package com.zentelix.liangma.ui.thread;

import android.view.View;

/**
 * Forwards the click to onActionClick, which distinguishes buttons by view.
 */
final class PostThreadAlbumClickListener
    implements View.OnClickListener
{
    private PostThreadActivity_ activity;


    PostThreadAlbumClickListener(PostThreadActivity_ activity) {
        this.activity = activity;
    }



    @Override
    public final void onClick(View view) {
        activity.onActionClick(view);
    }
}
