/*
 * Fills the add-subscription screen. Each item of the response's "list" array becomes a
 * SubscribeChannel through Gson and is appended to the activity's channels. updateEmptyState then
 * rebinds the list and shows either the list or the empty view. Any exception is only printed, and
 * the visible state is then not updated.
 */
package com.zentelix.liangma.ui.subscribe;

import com.google.gson.Gson;
import com.zentelix.liangma.model.SubscribeChannel;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class ChannelListCallback implements ResponseCallback {
	private SubscribeAddActivity activity;

	ChannelListCallback(SubscribeAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(int error) {
		return false;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			Gson gson = new Gson();
			JSONArray jsonArray = response.getJSONArray("list");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					SubscribeChannel channel = gson.fromJson(jsonArray.get(i).toString(), SubscribeChannel.class);
					activity.channels.add(channel);
				}
				activity.updateEmptyState();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
