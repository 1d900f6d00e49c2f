package com.zentelix.liangma.ui.profile;

import com.google.gson.Gson;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends one page of the users the profile follows, the "follow" array of followUrl.
 */
final class FollowListCallback implements ResponseCallback {
	private ProfileActivity activity;

	FollowListCallback(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(int error) {
		return false;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			JSONArray follows = response.getJSONArray("follow");
			Gson gson = new Gson();
			for (int i = 0; i < follows.length(); i++) {
				User user = gson.fromJson(follows.get(i).toString(), User.class);
				activity.followList.add(user);
			}
			// 4096: nothing more to load, 4101: follows loaded
			if (activity.followList.size() > 0 && follows.length() == 0) {
				activity.onLoadResult(4096);
			} else {
				activity.onLoadResult(4101);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
