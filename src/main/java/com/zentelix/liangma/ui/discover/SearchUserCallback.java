/*
 * Appends one page of user search results to SearchListActivity.users, ends load-more, and creates
 * the user adapter on the first non-empty page, then refreshes it.
 */
package com.zentelix.liangma.ui.discover;

import com.google.gson.Gson;
import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.SearchUserAdapter;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SearchUserCallback implements ResponseCallback {
	private SearchListActivity activity;

	SearchUserCallback(SearchListActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject result) {
		try {
			SearchListActivity.stopRefreshing(activity.refreshLayout);
			// Results are read from searchList; a missing key throws, and the catch skips
			// everything after this line.
			JSONArray jsonArray = result.getJSONArray("searchList");
			for(int i = 0;i<jsonArray.length();i++){
				String user = jsonArray.get(i).toString();
				Gson gson = new Gson();
				User u = gson.fromJson(user, User.class);
				activity.users.add(u);
			}
			activity.listView.stopLoadMore();
			// An empty page returns before notifying, so a list emptied by onRefresh stays on
			// screen until a later non-empty page arrives.
			if(jsonArray.length() == 0){
				activity.showToast(R.string.no_more_data);
				return;
			}
			if(activity.userAdapter == null){
				// The adapter wraps activity.users, so later pages appended to that list appear
				// after notifyDataSetChanged.
				activity.userAdapter = new SearchUserAdapter(activity, activity.users);
				activity.listView.setAdapter(activity.userAdapter);
			}
			activity.userAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	@Override
	public final boolean onError(int code) {
		return false;
	}
}
