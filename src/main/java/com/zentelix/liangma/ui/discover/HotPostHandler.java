/*
 * Applies HotPostCallback results on the thread that created it. Message 0 shows the threads list,
 * -1 or -2 shows a network error toast and closes the activity, and any other code is ignored.
 */
package com.zentelix.liangma.ui.discover;

import android.os.Handler;
import android.os.Message;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.HotPostAdapter;

final class HotPostHandler extends Handler {
	private HotPostActivity activity;

	HotPostHandler(HotPostActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			if (activity.adapter == null) {
				// The adapter wraps activity.threads itself, so later clears and additions appear
				// after notifyDataSetChanged.
				activity.adapter = new HotPostAdapter(activity, activity.threads);
				activity.listView.setAdapter(activity.adapter);
			}
			activity.adapter.notifyDataSetChanged();
			break;
		case -2:
		case -1:
			activity.showToast(R.string.net_error);
			activity.finish();
			break;
		}
	}
}
