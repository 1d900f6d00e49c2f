/*
 * Logs a message at a chosen level and shows it as a toast on the activity's UI thread. It also
 * turns a bitmap into PNG bytes and, as an image displayer, draws loaded images as circles.
 * lastToast is shared with ToastRunnable, so each new toast replaces the last one.
 */
package com.zentelix.liangma.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

import java.io.ByteArrayOutputStream;

public final class ShareLogger implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {
	static Toast lastToast;

	public static final void logAndToast(Activity act, String msg, String level) {
		// "w" logs as a warning, "e" as an error, and any other level, null included, as debug.
		if ("w".equals(level)) {
			Log.w("sdkDemo", msg);
		} else if ("e".equals(level)) {
			Log.e("sdkDemo", msg);
		} else {
			Log.d("sdkDemo", msg);
		}

		// Posting to the UI thread lets share tasks running on background threads call this
		// method.
		act.runOnUiThread(new ToastRunnable(act, msg));
	}

	public static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect. The bitmap is recycled afterwards,
		// so callers must not draw it again.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		bitmap.recycle();
		byte[] bytes = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

	@Override
	public final void display(Bitmap loadedImage, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, LoadedFrom loadedFrom) {
		if (!(imageAware instanceof com.nostra13.universalimageloader.core.imageaware.ImageViewAware)) {
			throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
		}
		imageAware.setImageDrawable(new com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer.CircleDrawable(loadedImage, null, 0));
	}
}
