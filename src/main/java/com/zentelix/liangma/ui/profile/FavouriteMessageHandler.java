/*
 * Applies the messages posted by FavouriteListCallback to the favourites list view.
 */
package com.zentelix.liangma.ui.profile;

import android.os.Handler;
import android.os.Message;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.FavouriteAdapter;

final class FavouriteMessageHandler extends Handler {

private FavouriteActivity activity;

FavouriteMessageHandler(
		FavouriteActivity activity) {
	this.activity = activity;
}

public final void handleMessage(Message msg) {
	super.handleMessage(msg);
	switch (msg.what) {
	case 0:
		// The adapter is built on the first 0 message and bound to threads itself, so later pages
		// only need notifyDataSetChanged.
		if (activity.adapter == null) {
			activity.adapter = new FavouriteAdapter(
					activity, activity.threads);
			activity.listView
					.setAdapter(activity.adapter);
		}
		activity.adapter.notifyDataSetChanged();
		activity.listView.stopLoadMore();
		break;
	// An empty page shows the no-more-data toast and stops the footer without touching the
	// adapter. Other codes are ignored.
	case 4096:
		activity.showToast(R.string.no_more_data);
		activity.listView.stopLoadMore();
	}

}

}
