/*
 * This callback receives the result of the publish request sent by
 * PostThreadActivity.publishThread, with or without a picture key.
 */
package com.zentelix.liangma.ui.thread;

import android.app.Activity;

import com.zentelix.liangma.R;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

/**
 * Closes the composer with RESULT_OK once the thread is published.
 */
final class PostThreadResultListener implements ResponseCallback {

	private PostThreadActivity activity;

	PostThreadResultListener(PostThreadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject jsonObject) {
		activity.showToast(R.string.post_thread_success);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public final boolean onError(int status) {
		// It returns false and changes nothing, so the composer stays open with its text and
		// picture.
		return false;
	}
}
