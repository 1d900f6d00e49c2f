/*
 * Parses a page of a thread's posts into PostActivity: the favorite flag, post count, page total,
 * posts and thread record. It then sets the group name label and posts message 0 to the activity's
 * handler. Posts are appended to postsList, so a caller that wants only the new page clears the
 * list first, as PostNavigationListener does. A missing field throws JSONException, which stops
 * the parse at that point. Errors post their status code to the same handler.
 */
package com.zentelix.liangma.ui.thread;

import com.google.gson.Gson;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.model.Photo;
import com.zentelix.liangma.model.Posts;
import com.zentelix.liangma.model.Threads;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PostListResponseHandler implements ResponseCallback {

    private PostActivity activity;

    PostListResponseHandler(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        try {
            PostActivity.stopRefreshing(activity.refreshView);
            // Any value other than the string "0" counts as favorited.
            activity.favorite = !jsonObject.getString("isFavorite").equals("0");
            activity.postsCount = jsonObject.getInt("postsCount");
            // 25 posts per page
            if (activity.postsCount % 25 == 0)
                activity.totalPages = activity.postsCount / 25;
            else
                activity.totalPages = activity.postsCount / 25 + 1;
            JSONArray array = jsonObject.getJSONArray("postsList");
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                Posts model = gson.fromJson(array.getJSONObject(i).toString(),
                    Posts.class);

                // Only posts whose is_photo is "1" get their nested photo object parsed and
                // attached.
                if ("1".equals(model.getIs_photo())) {
                    model.set_photo(gson.fromJson(array.getJSONObject(i).getJSONObject("photo").toString(), Photo.class));
                }
                activity.postsList.add(model);
            }

            activity.thread = gson.fromJson(jsonObject.getJSONObject("thread").toString(),
                    Threads.class);
            String groupName = AppContext.getGroupName(activity.thread.getGroup_id());
            activity.groupNameText.setText(groupName);
            activity.handler.sendEmptyMessage(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onError(int status) {
        activity.handler.sendEmptyMessage(status);
        return false;
    }
}
