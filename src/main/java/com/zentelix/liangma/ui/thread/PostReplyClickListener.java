/*
 * Starts a reply to the floor of one post from its popup menu item, then closes the popup. The
 * post is picked by its index into postsList, which is fixed when the listener is built. The
 * thread comes from activity.threadId.
 */
package com.zentelix.liangma.ui.thread;

import android.view.View;
import android.widget.PopupWindow;

import com.zentelix.liangma.app.AppContext;

final class PostReplyClickListener implements View.OnClickListener {

    private PostActivity activity;
    private final int position;
    private final PopupWindow popupWindow;

    PostReplyClickListener(PostActivity activity, int position, PopupWindow popupWindow) {
        this.activity = activity;
        this.position = position;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(final View view) {

        activity.replyToFloor(
                AppContext.sessionId,
                activity.threadId,
                activity.postsList.get(position).getFloor());
        popupWindow.dismiss();
    }
}
