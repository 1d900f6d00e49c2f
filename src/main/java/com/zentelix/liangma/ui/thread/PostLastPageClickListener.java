/*
 * Jumps the post list to the last page from the paging popup, reloading with the thread id and
 * navigation mode, then closes the popup.
 */
package com.zentelix.liangma.ui.thread;

import android.view.View;
import android.widget.PopupWindow;

import com.zentelix.liangma.app.AppContext;

final class PostLastPageClickListener implements View.OnClickListener {

    private PostActivity activity;
    private final PopupWindow popupWindow;

    PostLastPageClickListener(PostActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(final View view) {
        // totalPages is postsCount divided by 25 and rounded up in PostListResponseHandler, so 51
        // posts gives 3.
        activity.currentPage = activity.totalPages;
        activity.loadPosts(AppContext.sessionId,
            activity.thread.getId(), activity.currentPage, activity.navigationPosition);
        popupWindow.dismiss();
    }
}
