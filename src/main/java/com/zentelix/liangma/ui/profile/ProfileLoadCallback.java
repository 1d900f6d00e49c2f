/*
 * Handles the profile load. It stops the list's refresh header, parses "user" into the activity's
 * user, then calls onLoadResult(0).
 */
package com.zentelix.liangma.ui.profile;

import com.google.gson.Gson;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ProfileLoadCallback implements ResponseCallback {

private ProfileActivity activity;

ProfileLoadCallback(
		ProfileActivity activity) {
	this.activity = activity;
}

public final void onResponse(JSONObject response) {
	// Runs before parsing, so the refresh header stops even when the response has no "user".
	activity.listView.stopRefresh();
	activity.listView.setRefreshTime("...");
	try {
		Gson gson = new Gson();
		this.activity.user = gson.fromJson(
				response.getJSONObject("user").toString(),
				User.class);
		this.activity.onLoadResult(0);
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
