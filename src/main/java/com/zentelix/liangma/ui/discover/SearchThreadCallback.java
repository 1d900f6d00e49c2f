/*
 * Appends one page of thread search results to SearchListActivity.threads and ends the list's
 * load-more state. It shows a no-more-data toast for an empty page. The thread adapter is created
 * on the first non-empty page and refreshed on every page after that.
 */
package com.zentelix.liangma.ui.discover;

import com.google.gson.Gson;
import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.ThreadListAdapter;
import com.zentelix.liangma.model.Threads;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SearchThreadCallback implements ResponseCallback {
	private SearchListActivity activity;

	SearchThreadCallback(SearchListActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject result) {
		try {
			SearchListActivity.stopRefreshing(activity.refreshLayout);
			// Results are read from searchList; a missing key throws, and the catch below then
			// skips stopLoadMore and the adapter update.
			JSONArray jsonArray = result.getJSONArray("searchList");
			for(int i = 0;i<jsonArray.length();i++){
				String thread = jsonArray.get(i).toString();
				Gson gson = new Gson();
				// A new Gson is made for each element; each element is mapped from its JSON text
				// to Threads and appended in order.
				Threads th = gson.fromJson(thread, Threads.class);
				activity.threads.add(th);
			}
			activity.listView.stopLoadMore();
			// An empty page creates no adapter, but an existing one is still notified below. For
			// example, if onRefresh cleared the list and the new page is empty, the list shown
			// becomes blank.
			if(jsonArray.length() == 0){
				activity.showToast(R.string.no_more_data);
			} else if(activity.threadAdapter == null){
				activity.threadAdapter = new ThreadListAdapter(activity, activity.threads);
				activity.listView.setAdapter(activity.threadAdapter);
			}
			if(activity.threadAdapter != null){
				activity.threadAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	@Override
	public final boolean onError(int code) {
		return false;
	}
}
