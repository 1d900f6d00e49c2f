/*
 * Holds the app-wide Volley request queue, the image loader with its shared fade-in listener, and
 * a cache of image display options keyed by placeholder drawable. The queue is built from
 * AppContext.context when the class first loads, so that context must be set before any member
 * here is used.
 */
package com.zentelix.liangma.net.http;

import android.util.SparseArray;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class NetworkUtil {
	private static RequestQueue requestQueue = Volley.newRequestQueue(AppContext.context);
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	public static FadeInImageListener listener = new FadeInImageListener((byte) 0);
	private static SparseArray<DisplayImageOptions> displayOptionsCache = new SparseArray<DisplayImageOptions>();
	
	public final static DisplayImageOptions defaultDisplayOptions() {
		return displayOptions(R.drawable.avatar_default);
	}
	
	public final static DisplayImageOptions displayOptions(int resId) {
		// Options are built once per resource id and then reused. The same drawable shows while
		// loading and on failure, and memory and disk caching are on.
		int key = -resId;
		DisplayImageOptions options = displayOptionsCache.get(key);
		if (options == null) {
			options = new DisplayImageOptions.Builder().showImageOnLoading(resId).showImageOnFail(resId).cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).build();
			displayOptionsCache.put(key, options);
		}
		return options;
	}
	
	public static void addRequest(Request request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        requestQueue.add(request);
	}
	
}
