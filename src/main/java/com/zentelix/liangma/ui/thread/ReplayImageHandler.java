package com.zentelix.liangma.ui.thread;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ReplayImageHandler extends Handler {

    private ReplayPostActivity activity;

    ReplayImageHandler(ReplayPostActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A message without a bitmap is ignored. Otherwise the photo area is shown with that
        // bitmap.
        if (msg.obj != null) {
            activity.photoLayout.setVisibility(View.VISIBLE);
            activity.photoView.setImageBitmap((Bitmap) msg.obj);
        }
    }
}
