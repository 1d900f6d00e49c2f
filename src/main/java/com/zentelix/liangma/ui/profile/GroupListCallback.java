package com.zentelix.liangma.ui.profile;

import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.model.Group;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GroupListCallback implements ResponseCallback {
    private ProfileGroupActivity activity;

    GroupListCallback(ProfileGroupActivity activity) {
        this.activity = activity;
    }

    /**
     * Only status "0" counts as success; any other status does nothing. Each group_id is resolved
     * through AppContext.findGroupById and each match is appended, never cleared. An empty list
     * still sends message 4100.
     */
    @Override
    public final void onResponse(JSONObject response) {
        try {
            String status = response.getString("status");
            if ("0".equals(status)) {
                JSONArray groups = response.getJSONArray("userGroupList");
                for (int i = 0; i < groups.length(); i++) {
                    String groupId = groups.getJSONObject(i).getString("group_id");
                    Group group = AppContext.findGroupById(groupId);
                    // Ids with no local group are skipped, as GroupAdapter cannot show null.
                    if (group != null) {
                        activity.groups.add(group);
                    }
                }
                activity.handler.sendEmptyMessage(4100);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onError(int errorCode) {
        return false;
    }
}
