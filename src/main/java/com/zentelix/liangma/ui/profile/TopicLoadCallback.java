/*
 * Loads a page of the user's threads into the topic screen. When the status is "0", both the
 * pinned and the ordinary arrays are parsed. Each thread gets the activity's user as its author
 * and is appended to threads, and then the handler is signalled. A running swipe refresh is ended
 * one second later by TopicRefreshStopper.
 */
package com.zentelix.liangma.ui.profile;

import android.os.Handler;

import com.google.gson.Gson;
import com.zentelix.liangma.model.Threads;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TopicLoadCallback implements ResponseCallback {

final ProfileTopicActivity activity;

TopicLoadCallback(ProfileTopicActivity activity) {
	this.activity = activity;
}

public final void onResponse(JSONObject response) {
	if (this.activity.swipeRefresh.isRefreshing()) {
		new Handler()
				.postDelayed(new TopicRefreshStopper(this), 1000L);
	}
	try {
		if ("0".equals(response.getString("status"))) {
			Gson gson = new Gson();
			// Pinned threads are optional. If that list is missing, the trace is printed and
			// parsing moves on to the ordinary list.
			try {
				JSONArray stickThreads = response
						.getJSONArray("userStickThreadsList");
				for (int j = 0; j < stickThreads.length(); j++) {
					Threads thread = gson
							.fromJson(
									stickThreads
											.getJSONObject(j)
											.toString(),
									Threads.class);
					thread.setAuthor(this.activity.user);
					this.activity.threads.add(thread);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONArray threads = response
					.getJSONArray("userThreadsList");
			for (int i = 0; i < threads.length(); i++) {
				Threads thread = gson
						.fromJson(
								threads
										.getJSONObject(
												i)
										.toString(),
								Threads.class);
				thread
						.setAuthor(this.activity.user);
				this.activity.threads
						.add(thread);
			}
			// Only the ordinary list chooses the code: 4096 when it is empty, even if pinned
			// threads were added, and 4098 otherwise.
			if (threads.length() == 0) {
				this.activity.handler.sendEmptyMessage(4096);
				return;
			}
			this.activity.handler.sendEmptyMessage(4098);
			return;
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}

@Override
public final boolean onError(int errorCode) {
	return false;
}

}
