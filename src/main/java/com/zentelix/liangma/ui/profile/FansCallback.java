/*
 * Parses the response's "fans" array with Gson into User objects and appends each one to the
 * activity's fansList. It then reports a load result code to onLoadResult. A JSONException is only
 * printed, and nothing is reported in that case.
 */
package com.zentelix.liangma.ui.profile;

import com.google.gson.Gson;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FansCallback implements ResponseCallback {
	private ProfileActivity activity;
	
	FansCallback(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(int error) {
		return false;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			JSONArray fans = response.getJSONArray("fans");
			Gson gson = new Gson();
            for (int i = 0; i < fans.length(); i++) {
				Object object = fans.get(i);
				User user = gson.fromJson(object.toString(), User.class);
				activity.fansList.add(user);
			}
			// 4096: nothing more to load, 4102: fans loaded
			if (activity.fansList.size() > 0 && fans.length() == 0) {
				activity.onLoadResult(4096);
			} else {
				activity.onLoadResult(4102);	
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
