/*
 * Parses the fans array in a response into User objects with Gson and appends them to
 * activity.users. It then sends 4102, so the activity's handler updates the list on its own
 * thread.
 */
package com.zentelix.liangma.ui.profile;

import com.google.gson.Gson;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FansListCallback implements ResponseCallback {
    private ProfileFansActivity activity;

    FansListCallback(ProfileFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            // A missing fans array throws here before anything is added, and no message is sent.
            JSONArray fansArray = response.getJSONArray("fans");
            Gson gson = new Gson();
            for (int i = 0; i < fansArray.length(); i++) {
                User fans = gson.fromJson(fansArray.get(i).toString(), User.class);
                // Appended without clearing, so each response adds to whatever users are already
                // held.
                activity.users.add(fans);
            }
            activity.handler.sendEmptyMessage(4102);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onError(int errorCode) {
        return false;
    }
}
