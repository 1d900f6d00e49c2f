/*
 * Runs for ReplayPostActivity after a picture is picked or shot, and writes pickedPath, photoPath
 * and photoFile on the activity directly. Album mode resolves the Uri, turns away non-photo types
 * with a toast, and prefers the stored thumbnail. Camera mode decodes pickedPath itself. The
 * compressed copy goes to liangma/imgs on external storage under a thumb_ name, and an existing
 * copy is reused. The preview bitmap then goes to the activity's handler.
 */
package com.zentelix.liangma.ui.thread;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zentelix.liangma.R;
import com.zentelix.liangma.ui.tool.ImageUtils;
import com.zentelix.liangma.ui.tool.MediaTypeUtils;
import com.zentelix.liangma.util.CommonUtils;
import com.zentelix.liangma.util.FormatUtils;

import java.io.File;
import java.io.IOException;

/**
 * Worker thread that builds a preview bitmap and a compressed copy for upload. Mode 0 reads the
 * picked intent's data; mode 1 uses the path already in pickedPath.
 */
final class ReplayImageLoadThread extends Thread {


    private ReplayPostActivity activity;
    private final Intent intent;
    /**
     * Compared with ReplayPostActivity.REQUEST_ALBUM and REQUEST_CAMERA; any other value leaves
     * bitmap null, so the thread ends without a message.
     */
    private final int mode;

    ReplayImageLoadThread(ReplayPostActivity activity, int mode, Intent intent) {
        super();
        this.activity = activity;
        this.mode = mode;
        this.intent = intent;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        if (mode == ReplayPostActivity.REQUEST_ALBUM) {
            // A null intent ends the thread at once, with pickedPath unchanged and no message.
            if (intent == null) {
                return;
            }
            Uri uri = intent.getData();
            String path = ImageUtils.getPathFromUri(activity, uri);
            // If the first path lookup comes back blank, the path is queried instead. Either way
            // it ends up in pickedPath.
            if (FormatUtils.isBlank(path)) {
                path = ImageUtils.queryDataPath(activity, uri);
                activity.pickedPath = path;
            } else {
                activity.pickedPath = path;
            }

            // The type is judged only from the extension of pickedPath.
            String type = MediaTypeUtils.getMediaType(CommonUtils
                    .getFileExtension(activity.pickedPath));
            if (!"photo".equals(type)) {
                // A toast needs a Looper on this worker thread. loop() keeps the thread here until
                // that looper quits, once the toast has had its time on screen.
                Looper.prepare();
                activity.showToast(R.string.choose_image);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Looper.myLooper().quit();
                    }
                }, 3500);
                Looper.loop();
                return;
            }

            String filename = CommonUtils
                    .getFileName(activity.pickedPath);

            // A stored thumbnail is tried first; the file is decoded only when there is none.
            bitmap = ImageUtils.queryThumbnail(activity,
                    filename);

            // In album mode the file is decoded only when no stored thumbnail was found and the
            // path is not blank.
            if (bitmap == null && !FormatUtils.isBlank(activity.pickedPath)) {
                bitmap = ImageUtils.loadThumbnail(activity.pickedPath);
            }

        } else if (mode == ReplayPostActivity.REQUEST_CAMERA) {
            // Camera mode skips the media store and decodes pickedPath directly.
            if (!FormatUtils.isBlank(activity.pickedPath)) {
                bitmap = ImageUtils.loadThumbnail(activity.pickedPath);
            }
        }
        // With no bitmap, nothing is written and no message is sent.
        if (bitmap != null) {
            // This is the same directory PostThreadActivity uses for camera shots and compressed
            // copies.
            String imgDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/liangma/imgs/";
            File imgPath = new File(imgDir);
            if (!imgPath.exists()) {
                imgPath.mkdirs();
            }
            String filename = CommonUtils
                    .getFileName(activity.pickedPath);
            String filePath = imgDir + filename;
            // An existing file whose name already starts with thumb_ is used as is. Otherwise the
            // copy is named thumb_ plus that name, so "a.jpg" becomes imgDir + "thumb_a.jpg", and
            // it is written only if missing.
            if (filename.startsWith("thumb_") && new File(filePath).exists()) {
                activity.photoPath = filePath;
                activity.photoFile = new File(activity.photoPath);
            } else {
                filename = "thumb_" + filename;
                activity.photoPath = imgDir + filename;
                // An existing thumb_ copy is reused as is, so a repeat pick of the same file name
                // skips compression.
                if (new File(activity.photoPath).exists()) {
                    activity.photoFile = new File(activity.photoPath);
                } else {
                    try {
                        // The copy is compressed with 1200 as the size argument. If this throws,
                        // photoFile keeps its earlier value and so does the preview.
                        ImageUtils.saveCompressed(activity.pickedPath,
                                activity.photoPath, 1200);
                        activity.photoFile = new File(activity.photoPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                }
            }

            // After a failed compression the message is still sent, with a null bitmap.
            Message msg = new Message();
            // ReplayPostActivity's handler receives the bitmap with code 1.
            msg.what = 1;
            msg.obj = bitmap;
            activity.handler.sendMessage(msg);
        }
    }
}
