/*
 * Appends the favourite threads from a list response to the activity's threads, then signals its
 * handler. It sends 0 when the page held threads and 4096 when the page was empty.
 */
package com.zentelix.liangma.ui.profile;

import com.google.gson.Gson;
import com.zentelix.liangma.model.Threads;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FavouriteListCallback implements ResponseCallback {
	private FavouriteActivity activity;

	FavouriteListCallback(
			FavouriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject response) {
		try {
			// Runs before parsing, so the swipe spinner stops even when the list key is missing.
			FavouriteActivity
					.stopRefreshing(this.activity.swipeRefreshLayout);
			JSONArray threads = response
					.getJSONArray("userFavoriteThreadsList");
			Gson gson = new Gson();
			// Each item goes after the existing entries, so successive pages build up in threads.
			for (int i = 0; i < threads.length(); i++) {
				Threads thread = gson
						.fromJson(
								threads.getJSONObject(
										i).toString(),
								Threads.class);
				this.activity.threads
						.add(thread);
			}
			// Tests this page's length, not the total, so an empty page sends 4096 even when
			// earlier pages filled the list.
			if (threads.length() > 0) {
				this.activity.handler
						.sendEmptyMessage(0);
				return;
			}
			this.activity.handler
					.sendEmptyMessage(4096);
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean onError(int errorCode) {
		return false;
	}

}
