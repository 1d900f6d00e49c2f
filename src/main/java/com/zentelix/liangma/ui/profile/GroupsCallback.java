/*
 * When the status is "0", looks up each userGroupList entry's group_id through
 * AppContext.findGroupById, appends each group it finds to the activity's groups and then reports
 * a result code. Any other status reports nothing, and a JSONException is only printed.
 */
package com.zentelix.liangma.ui.profile;

import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.model.Group;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GroupsCallback implements ResponseCallback {
	private ProfileActivity activity;
	
	GroupsCallback(ProfileActivity activity) {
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
				JSONArray groupIds = response.getJSONArray("userGroupList");
				for (int i = 0; i < groupIds.length(); i++) {
					JSONObject object = groupIds.getJSONObject(i);
					String groupId = object.getString("group_id");
					Group group = AppContext.findGroupById(groupId);
					// Ids with no known group are skipped, so groups can grow by fewer entries
					// than the array holds.
					if (group != null) {
						activity.groups.add(group);
					}
				}
				// 4096: nothing more to load, 4100: groups loaded
				if (groupIds.length() == 0 && activity.groups.size() > 0) {
					activity.onLoadResult(4096);
				} else {
					activity.onLoadResult(4100);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
