package com.zentelix.liangma.ui.profile;

import com.google.gson.Gson;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends one page of followed users ("follow" array of followUrl), then lets FollowHandler show
 * them with message 4101.
 */
final class ProfileFollowLoadCallback implements ResponseCallback {
	private ProfileFollowActivity activity;

	ProfileFollowLoadCallback(ProfileFollowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject response) {
		ProfileFollowActivity.stopRefreshing(activity.refreshLayout);
		try {
			JSONArray follows = response.getJSONArray("follow");
			Gson gson = new Gson();
			for (int i = 0; i < follows.length(); i++) {
				activity.users.add(gson.fromJson(follows.get(i).toString(), User.class));
			}
			if (activity.adapter == null) {
				activity.adapter = new FollowUserAdapter(activity, activity.users);
			}
			activity.handler.sendEmptyMessage(4101);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean onError(int errorCode) {
		return false;
	}
}
