/*
 * When the status is "0", builds a Threads object with Gson for each userThreadsList entry, sets
 * its author to the activity's user, appends it to threads and reports a result code. Every
 * Exception is caught here, so parse and runtime failures alike are only printed.
 */
package com.zentelix.liangma.ui.profile;

import com.google.gson.Gson;
import com.zentelix.liangma.model.Threads;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class ThreadsCallback implements ResponseCallback {
	private ProfileActivity activity;

	ThreadsCallback(ProfileActivity activity) {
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
				JSONArray userThreadsList = response.getJSONArray("userThreadsList");
				for (int i = 0; i < userThreadsList.length(); i++) {
					JSONObject object = userThreadsList.getJSONObject(i);
					Threads threads = gson.fromJson(object.toString(), Threads.class);
					// Overwrites any author Gson parsed, so every listed thread carries the
					// profile's user.
					threads.setAuthor(activity.user);
					activity.threads.add(threads);
				}
				// 4096: nothing more to load, 4098: threads loaded
				if (userThreadsList.length() == 0 && activity.threads.size() > 0) {
					activity.onLoadResult(4096);
				} else {
					activity.onLoadResult(4098);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

}
