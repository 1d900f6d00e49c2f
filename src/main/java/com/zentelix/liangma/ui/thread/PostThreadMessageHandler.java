/*
 * Handles messages on the thread-posting screen. Every message schedules the loading dialog to
 * close, and a 10002 message carrying a Bitmap shows that image in the image area.
 */
package com.zentelix.liangma.ui.thread;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zentelix.liangma.ui.tool.LoadingDialogHelper;

final class PostThreadMessageHandler extends Handler {

    private PostThreadActivity activity;

    PostThreadMessageHandler(PostThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoadingDialogHelper.scheduleDismiss();
        switch (msg.what) {
            case 10002:
                // A 10002 message without an object changes nothing on screen.
                if (msg.obj != null) {
                    activity.imageLayout.setVisibility(View.VISIBLE);
                    activity.imageView.setImageBitmap((Bitmap) msg.obj);
                }
                break;
            default:
                break;
        }
    }
}
