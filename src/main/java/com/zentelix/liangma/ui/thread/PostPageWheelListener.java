/*
 * Loads the page picked on a scroll wheel in the paging popup once the wheel stops, then closes
 * the popup. The start of scrolling is ignored.
 */
package com.zentelix.liangma.ui.thread;

import android.widget.PopupWindow;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

import com.zentelix.liangma.app.AppContext;

final class PostPageWheelListener implements OnWheelScrollListener {

    private PostActivity activity;
    private final PopupWindow popupWindow;

    PostPageWheelListener(PostActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onScrollingStarted(AbstractWheel wheel) {
    }

    @Override
    public final void onScrollingFinished(AbstractWheel wheel) {
        // Adds 1 to the wheel index, so item 0 requests page 1 and item 4 requests page 5.
        activity.currentPage = wheel.getCurrentItem() + 1;
        // Reads thread.getId(), so the post list must have loaded; keeps the navigation mode.
        activity.loadPosts(AppContext.sessionId,
            activity.thread.getId(), activity.currentPage, activity.navigationPosition);

        popupWindow.dismiss();
    }
}
