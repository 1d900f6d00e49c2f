/*
 * Parses a notice response into ReplayMe objects appended to the activity's replies list and
 * updates the list view directly, with no handler in between.
 */
package com.zentelix.liangma.ui.feed;

import com.google.gson.Gson;
import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.model.ReplayMe;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ReplayMeLoadCallback implements ResponseCallback {
    private ReplayMeActivity activity;

    ReplayMeLoadCallback(ReplayMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            // Inside the try but before parsing, so it runs even when the response has no
            // noticeList array.
            ReplayMeActivity.stopRefreshing(activity.swipeRefresh);
            Gson gson = new Gson();
            JSONArray noticeList = response.getJSONArray("noticeList");
            for (int i = 0; i < noticeList.length(); i++) {
                System.out.println(noticeList.get(i).toString());

                ReplayMe obj = gson.fromJson(noticeList.get(i).toString(), ReplayMe.class);
                activity.replies.add(obj);
            }
            // The load-more footer is stopped only after all entries parse; a JSONException skips
            // it.
            activity.listView.stopLoadMore();
            if (activity.replies.size() > 0) {
                AppContext.noticeTime = activity.replies.get(0).getTimestamp();
            }
            // Example: an empty page after earlier replies shows the no-more-data toast without
            // notifying; an empty first load still notifies the adapter.
            if (noticeList.length() == 0 && activity.replies.size() > 0) {
                activity.showToast(R.string.no_more_data);
            } else {
                activity.adapter.notifyDataSetChanged();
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
