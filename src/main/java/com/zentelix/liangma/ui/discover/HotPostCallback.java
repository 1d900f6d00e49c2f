/*
 * Parses the hot thread response into HotPostActivity.threads and signals HotPostHandler; an error
 * passes its code to the handler as the message.
 */
package com.zentelix.liangma.ui.discover;

import android.os.Handler;

import com.google.gson.Gson;
import com.zentelix.liangma.model.Threads;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HotPostCallback implements ResponseCallback {
	final HotPostActivity activity;
	
	HotPostCallback(HotPostActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject result) {
		// If a swipe refresh is showing, HotPostRefreshTask hides its indicator one second later.
		if(activity.refreshLayout.isRefreshing()){
			new Handler().postDelayed(new HotPostRefreshTask(this), 1000);
		}
		try {
			Gson gson = new Gson();
			// Each hotList element is turned back into JSON text and mapped by Gson to Threads, in
			// response order. A missing hotList throws, the exception is printed, and nothing is
			// added.
			JSONArray jsonArray = result.getJSONArray("hotList");
			for(int i = 0;i < jsonArray.length(); i++){
				Object o = jsonArray.get(i);
				Threads thread = gson.fromJson(o.toString(), Threads.class);
				activity.threads.add(thread);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sent even after a parse failure, so the adapter is still created or refreshed with
		// whatever the list holds.
		activity.handler.sendEmptyMessage(0);
	}

	@Override
	public final boolean onError(int code) {
		// The code becomes msg.what; HotPostHandler acts only on -1 and -2.
		activity.handler.sendEmptyMessage(code);
		return false;
	}
}
