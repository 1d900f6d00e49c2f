/*
 * Merges one push-list page into the activity. Each group in "list" is parsed into a
 * SubscribeContent. Its date header is inserted at index 0 with its items right after it, so later
 * groups end up above earlier ones, and fromDate ends as the last group's date. A non-empty page
 * reports 0 to onLoadResult and an empty one reports 4096. stopRefresh runs in both cases unless
 * an exception was thrown first.
 */
package com.zentelix.liangma.ui.subscribe;

import com.google.gson.Gson;
import com.zentelix.liangma.model.SubscribeContent;
import com.zentelix.liangma.model.SubscribeItem;
import com.zentelix.liangma.model.SubscribeItemWraper;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class SubscribeContentCallback implements ResponseCallback {
	private SubscribeContentActivity activity;

	SubscribeContentCallback(SubscribeContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(int error) {
		return false;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			Gson gson = new Gson();
			JSONArray jsonArray = response.getJSONArray("list");
			if (jsonArray.length() > 0) {
				JSONObject json = (JSONObject) jsonArray.get(0);
				JSONArray json2 = json.getJSONArray("items");
				// lastCreateTime comes from the first item of the first group, when it has one.
				if (json2.length() > 0) {
					activity.lastCreateTime = json2.getJSONObject(0).getString("create_time");
				}
			}
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					activity.content = gson.fromJson(jsonArray.get(i).toString(), SubscribeContent.class);
					// 添加日期
					activity.items.add(0, new SubscribeItemWraper(0, activity.content.getDate()));
					boolean isCover = false;
					int position = 0;
					// Each item gets a type. A single-item group gets 4. Otherwise the first item
					// flagged as cover gets 1, the last position gets 3 and the rest get 2.
					// Example with three items where the second is a cover: 2, 1, 3.
					for (int j = 0; j < activity.content.getItemCount(); j++) {
						SubscribeItem content = activity.content.getItem(j);
						int type = 3;
						if (activity.content.getItemCount() == 1) {
							type = 4;
						} else if (content.isCover() == 1 && !isCover) {
							type = 1;
							isCover = true;
						} else {
							type = (position == activity.content.getItemCount() -1 ? 3 : 2);
						}
						activity.items.add(position + 1, new SubscribeItemWraper(type, content));
						position++;
					}
					activity.fromDate = activity.content.getDate();
				}
				activity.onLoadResult(0);
			} else {
				// 4096 means there is no more data
				activity.onLoadResult(4096);
			}
			activity.listView.stopRefresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
