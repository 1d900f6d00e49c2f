/*
 * Loads reply posts. When status is "0", it turns each postsList entry into a Posts object with
 * Gson and appends it to activity.posts. It then sends 4101 so that ReplyHandler refreshes the
 * list on its thread.
 */
package com.zentelix.liangma.ui.profile;

import com.google.gson.Gson;
import com.zentelix.liangma.model.Posts;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ReplyListCallback implements ResponseCallback {
    private ProfileReplayActivity activity;

    ReplyListCallback(ProfileReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            String status = response.getString("status");
            // Any other status adds nothing and sends no message. A missing status field throws,
            // and the exception is only logged.
            if ("0".equals(status)) {
                Gson gson = new Gson();
                JSONArray postsArray = response.getJSONArray("postsList");
                for (int i = 0; i < postsArray.length(); i++) {
                    JSONObject postJSON = postsArray.getJSONObject(i);
                    Posts posts = gson.fromJson(postJSON.toString(), Posts.class);
                    // Appended and never cleared here, so repeated loads accumulate.
                    activity.posts.add(posts);
                }
                activity.handler.sendEmptyMessage(4101);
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
