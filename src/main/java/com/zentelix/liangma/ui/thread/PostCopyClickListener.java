/*
 * Copies one post's text to the clipboard from its popup menu item, then shows a toast and closes
 * the popup. The post is picked by its index into postsList, which is fixed when the listener is
 * built.
 */
package com.zentelix.liangma.ui.thread;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.PopupWindow;

import com.zentelix.liangma.R;

final class PostCopyClickListener implements View.OnClickListener {

    private PostActivity activity;
    private final int position;
    private final PopupWindow popupWindow;

    PostCopyClickListener(PostActivity activity, int position, PopupWindow popupWindow) {
        this.activity = activity;
        this.position = position;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        ClipboardManager cb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The index is read at click time, so postsList must still hold a post at that position.
        cb.setText(activity.postsList.get(position).getContent());
        activity.showToast(R.string.copy_success);
        popupWindow.dismiss();
    }
}
