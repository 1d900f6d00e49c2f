package com.zentelix.liangma.ui.profile;

import com.google.gson.Gson;
import com.zentelix.liangma.model.Threads;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends one page of favourite threads. Unlike the topic list, no author is set here.
 */
final class FavouriteListCallback implements ResponseCallback {
	private FavouriteActivity activity;

	FavouriteListCallback(
			FavouriteActivity paramFavouriteActivity) {
		this.activity = paramFavouriteActivity;
	}

	@Override
	public final void onResponse(JSONObject paramJSONObject) {
		try {
			// Runs before parsing, so the swipe spinner stops even when the list key is missing.
			FavouriteActivity
					.stopRefreshing(this.activity.swipeRefreshLayout);
			JSONArray localJSONArray1 = paramJSONObject
					.getJSONArray("userFavoriteThreadsList");
			Gson localGson = new Gson();
			for (int i = 0; i < localJSONArray1.length(); i++) {
				Threads localThreads = localGson
						.fromJson(
								localJSONArray1.getJSONObject(
										i).toString(),
								Threads.class);
				this.activity.threads
						.add(localThreads);
			}
			// An empty page sends 4096 (no more data). Any items send 0 so the list redraws.
			if (localJSONArray1.length() > 0) {
				this.activity.handler
						.sendEmptyMessage(0);
				return;
			}
			this.activity.handler
					.sendEmptyMessage(4096);
			return;
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
	}

	@Override
	public final boolean onError(int paramInt) {
		return false;
	}

}
