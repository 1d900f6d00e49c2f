package com.zentelix.liangma.ui.profile;

import android.os.Handler;
import android.os.Message;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.ThreadListAdapter;

final class TopicMessageHandler extends Handler {

private ProfileTopicActivity activity;

TopicMessageHandler(ProfileTopicActivity activity) {
	this.activity = activity;
}

/**
 * 4096 means no more data. 4098 means threads were appended. Both stop the load-more footer and
 * show the list, since a page without ordinary threads can still bring pinned ones.
 */
public final void handleMessage(Message msg) {
	switch (msg.what) {
	case 4096:
		activity.showToast(R.string.no_more_data);
		activity.listView.stopLoadMore();
		// falls through
	case 4098:
		// Built once on the first page and then reused, because it wraps the same threads list
		// that later pages append to.
		if (activity.adapter == null) {
			activity.adapter = new ThreadListAdapter(
					activity, activity.threads);
			activity.listView.setAdapter(activity.adapter);
		}
		activity.listView.stopLoadMore();
		activity.adapter.notifyDataSetChanged();
	}
}

}
