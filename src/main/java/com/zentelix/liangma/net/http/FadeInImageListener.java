/*
 * Fades an image view in over 500 ms the first time a URL finishes loading with a bitmap. Later
 * loads of the same URL appear without the fade.
 */
package com.zentelix.liangma.net.http;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import com.zentelix.liangma.util.DisplayUtils;

public final class FadeInImageListener extends SimpleImageLoadingListener {
	/**
	 * Static, so the first-display check spans all views and instances. A URL is added only after
	 * its fade starts, and nothing here removes entries.
	 */
	private static List<String> displayedUrls = Collections.synchronizedList(new LinkedList<String>());
	
	private FadeInImageListener() {}
	
	// lets NetworkUtil create the shared instance
	FadeInImageListener(byte marker) {
		this();
	}
	
	@Override
	public final void onLoadingComplete(String url, View view, Bitmap loadedImage) {
		// A load with a null bitmap neither fades nor marks the URL, so a later successful load of
		// it still fades in.
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedUrls.contains(url);
			if (firstDisplay) {
				DisplayUtils.fadeIn(imageView, 500);
				displayedUrls.add(url);
			}
		}
	}
}
