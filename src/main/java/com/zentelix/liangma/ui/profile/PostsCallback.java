/*
 * When the status is "0", turns each postsList entry into a Posts object with Gson, appends it to
 * the activity's posts and reports a result code. Any other status reports nothing, and a
 * JSONException is only printed.
 */
package com.zentelix.liangma.ui.profile;

import com.google.gson.Gson;
import com.zentelix.liangma.model.Posts;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PostsCallback implements ResponseCallback {
	private ProfileActivity activity;

	PostsCallback(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(int error) {
		return false;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			if ("0".equals(response.getString("status"))) {
				Gson gson = new Gson();
				JSONArray postsList = response.getJSONArray("postsList");
				for (int i = 0; i < postsList.length(); i++) {
					JSONObject object = postsList.getJSONObject(i);
					Posts posts = gson.fromJson(object.toString(), Posts.class);
					activity.posts.add(posts);
				}
				// 4096: nothing more to load, 4099: posts loaded
				if (postsList.length() == 0 && activity.posts.size() > 0) {
					activity.onLoadResult(4096);
				} else {
					activity.onLoadResult(4099);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
