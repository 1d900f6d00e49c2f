/*
 * Runs off the main thread after PostThreadActivity.onActivityResult shows the processing dialog.
 * It writes activity.imagePath directly and posts its result to activity.handler, so the preview
 * reaches the views through that handler.
 */
package com.zentelix.liangma.ui.thread;

import android.graphics.Bitmap;
import android.os.Environment;

import com.zentelix.liangma.ui.tool.ImageUtils;
import com.zentelix.liangma.util.CommonUtils;

import java.io.File;
import java.io.IOException;

/**
 * Makes the preview and the compressed copy to upload of a picked picture, then sends message
 * 10002 with the preview, or with null when the picture could not be read.
 */
final class PostThreadImageThread extends Thread {
	private PostThreadActivity activity;
	private final String path;

	PostThreadImageThread(PostThreadActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public final void run() {
		// Only the file name is used for the media store thumbnail lookup.
		String filename = CommonUtils.getFileName(path);
		// the media store's thumbnail first, else the file itself
		Bitmap bitmap = ImageUtils.queryThumbnail(activity, filename);
		if (bitmap == null) {
			bitmap = ImageUtils.loadThumbnail(path);
		}
		if (bitmap != null) {
			String imgDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/liangma/imgs/";
			File dir = new File(imgDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The copy gets a thumb_ prefix unless it already has one, so /x/a.jpg becomes imgDir
			// + thumb_a.jpg. A picked file that already is that copy is not compressed again.
			String copyPath = imgDir + (filename.startsWith("thumb_") ? filename : "thumb_" + filename);
			try {
				if (!copyPath.equals(path)) {
					ImageUtils.saveCompressed(path, copyPath, 1200);
				}
				// This is set only after the copy succeeds. On IOException imagePath keeps its
				// earlier value and the message carries null.
				activity.imagePath = copyPath;
			} catch (IOException e) {
				e.printStackTrace();
				bitmap = null;
			}
		}
		activity.handler.obtainMessage(10002, bitmap).sendToTarget();
	}
}
