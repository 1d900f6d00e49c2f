/*
 * Jumps the post list to page 0 from the paging popup, reloading with the thread id and navigation
 * mode, then closes the popup.
 */
package com.zentelix.liangma.ui.thread;

import android.view.View;
import android.widget.PopupWindow;

import com.zentelix.liangma.app.AppContext;

final class PostFirstPageClickListener implements View.OnClickListener {

    private PostActivity activity;
    private final PopupWindow popupWindow;

    PostFirstPageClickListener(PostActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(final View view) {
        activity.currentPage = 0;
        // Needs activity.thread to be set, which PostListResponseHandler does when posts load.
        activity.loadPosts(AppContext.sessionId,
            activity.thread.getId(), activity.currentPage, activity.navigationPosition);
        popupWindow.dismiss();
    }
}
