/*
 * PostActivity_.onViewChanged attaches this listener to the page button. The reply button's
 * listener calls the same onViewClick, so that method must tell the two apart by the view.
 */
package com.zentelix.liangma.ui.thread;

import android.view.View;

/**
 * Forwards each click, with its view, to the activity's onViewClick.
 */
final class PostPageButtonClickListener implements View.OnClickListener {

    private PostActivity_ activity;

    PostPageButtonClickListener(PostActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.onViewClick(view);
    }
}
