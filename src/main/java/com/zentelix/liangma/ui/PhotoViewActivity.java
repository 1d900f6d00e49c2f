/*
 * Shows one remote image full screen, with onBackClick as the only exit.
 */
package com.zentelix.liangma.ui;

import android.widget.ImageView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.http.NetworkUtil;

/**
 * Shows the image at the URL in the "path" extra over the whole screen; a tap goes back.
 */
public class PhotoViewActivity extends BaseActivity {
	ImageView photoView;

	/** Called by the view binder once the layout is bound. */
	final void initViews() {
		getSupportActionBar().hide();
		String path = getIntent().getStringExtra("path");
		// photoView must be bound before this runs, because the loader draws into it; the
		// placeholder options use image_default.
		NetworkUtil.imageLoader.displayImage(path, photoView,
				NetworkUtil.displayOptions(R.drawable.image_default), NetworkUtil.listener);
	}

	void onBackClick() {
		finish();
	}
}
