package com.zentelix.liangma.ui.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.zentelix.liangma.R;
import com.zentelix.liangma.ui.tool.ImageUtils;
import com.zentelix.liangma.ui.tool.MediaTypeUtils;
import com.zentelix.liangma.util.CommonUtils;
import com.zentelix.liangma.util.FormatUtils;

import java.io.File;
import java.io.IOException;

/**
 * Worker thread that resolves the picked or captured image, writes a compressed "thumb_" copy
 * under the app's image folder, and then sends message 0 to the activity's handler. Message 0 is
 * sent only if a bitmap was obtained and its copy is in place.
 */
final class PickedImageThread extends Thread {
    private final Intent intent;
    private final int mode;
    private ProfileBgActivity activity;

    PickedImageThread(ProfileBgActivity activity, int mode, Intent data) {
        this.activity = activity;
        this.mode = mode;
        intent = data;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        // mode 0: image picked from the gallery, mode 1: photo taken with the camera
        if (mode == 0) {
            if (intent == null) {
                return;
            }
            Uri thePath = intent.getData();

            // If the URI yields a blank path, a data-path query on the same URI is used instead.
            // Either result becomes the activity's imagePath.
            String path = ImageUtils.getPathFromUri(activity, thePath);

            if (FormatUtils.isBlank(path)) {
                this.activity.imagePath = ImageUtils.queryDataPath(this.activity, thePath);
            } else {
                this.activity.imagePath = path;
            }

            String extension = CommonUtils.getFileExtension(this.activity.imagePath);
            // Non-photo types get a toast. This thread has no looper, so Looper.prepare is needed
            // before showing it. Looper.loop then serves the toast until the looper quits, a little
            // after a short toast has gone, and the thread ends.
            if (!"photo".equals(MediaTypeUtils.getMediaType(extension))) {
                Looper.prepare();
                this.activity.showToast(R.string.choose_image);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Looper.myLooper().quit();
                    }
                }, 3500);
                Looper.loop();
                return;
            }
            String filename = CommonUtils.getFileName(this.activity.imagePath);
            bitmap = ImageUtils.queryThumbnail(this.activity, filename);
            // If the thumbnail lookup by filename returns null, the thumbnail is loaded from the
            // file path, but only when a path exists.
            if (bitmap == null && !FormatUtils.isBlank(this.activity.imagePath)) {
                bitmap = ImageUtils.loadThumbnail(this.activity.imagePath);
            }
        } else if (mode == 1 && !FormatUtils.isBlank(this.activity.imagePath)) {
            bitmap = ImageUtils.loadThumbnail(this.activity.imagePath);
        }

        if (bitmap != null) {
            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/liangma";
            dirPath += "/imgs/";
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String filename = CommonUtils.getFileName(this.activity.imagePath);
            String thumbPath = dirPath + filename;

            // 本地已有图片
            if (filename.startsWith("thumb_") && new File(thumbPath).exists()) {
                this.activity.captureName = thumbPath;
                this.activity.cameraFile = new File(this.activity.captureName);
            } else {
                String inFile = "thumb_" + filename;
                this.activity.captureName = dirPath + inFile;
                // An existing thumb_ copy is reused. Otherwise the image is compressed with 640 as
                // the size argument. If saving throws, no message is sent, so no earlier file is
                // uploaded in its place.
                if (!new File(this.activity.captureName).exists()) {
                    try {
                        ImageUtils.saveCompressed(this.activity.imagePath, this.activity.captureName, 640);
                        this.activity.cameraFile = new File(this.activity.captureName);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    this.activity.cameraFile = new File(this.activity.captureName);
                }
            }
            this.activity.handler.sendEmptyMessage(0);
        }
    }
}
