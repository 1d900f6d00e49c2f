/*
 * Parses the talent response's list array into TalentActivity.users and tells TalentHandler to
 * show it; an error passes its code to the handler.
 */
package com.zentelix.liangma.ui.discover;

import android.os.Handler;

import com.google.gson.Gson;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TalentCallback implements ResponseCallback {
	final TalentActivity activity;
	
	TalentCallback(TalentActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject result) {
		// If a swipe refresh is showing, TalentRefreshTask hides its indicator one second later.
		if(activity.refreshLayout.isRefreshing()){
			new Handler().postDelayed(new TalentRefreshTask(this), 1000);
		}
		try {
			// Each element of list is mapped by Gson from its JSON text to User and appended in
			// order.
			JSONArray jsonArray = result.getJSONArray("list");
			Gson gson = new Gson();
			for(int i = 0;i<jsonArray.length();i++){
				Object o = jsonArray.get(i);
				User user = gson.fromJson(o.toString(), User.class);
				activity.users.add(user);
			}
			// Sent only after parsing succeeds; a JSONException sends no message.
			activity.handler.sendEmptyMessage(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean onError(int code) {
		// Any code reaches TalentHandler, which sets up the adapter but calls notifyDataSetChanged
		// only for 0.
		activity.handler.sendEmptyMessage(code);
		return false;
	}
}
