/*
 * Parses a feed response, appends each entry to the activity's feeds list, then signals
 * FeedActivity's handler to show the result.
 */
package com.zentelix.liangma.ui.feed;

import com.google.gson.Gson;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.model.Feeds;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FeedLoadCallback implements ResponseCallback {

    private FeedActivity activity;

    FeedLoadCallback(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // Runs before parsing, so it happens even when the response has no feeds array and the
        // catch below is taken.
        FeedActivity.stopRefreshing(activity.swipeRefresh);

        try {
            Gson gson = new Gson();
            JSONArray feeds = response.getJSONArray("feeds");
            for (int i = 0; i < feeds.length(); i++) {
                Feeds feed = gson.fromJson(feeds.getJSONObject(i).toString(), Feeds.class);
                activity.feeds.add(feed);
            }

            if (activity.feeds.size() > 0) {
                // Records the first entry's timestamp in AppContext after each response that
                // leaves the list non-empty.
                AppContext.feedTime = activity.feeds.get(0).getTimestamp();
            }
            // 4096: no more data, 0: show loaded feeds
            if (feeds.length() == 0 && activity.feeds.size() > 0) {
                // Example: an empty page after 10 shown feeds sends 4096; an empty page on an
                // empty list sends 0, so the adapter is still built.
                activity.handler.sendEmptyMessage(4096);
            } else {
                activity.handler.sendEmptyMessage(0);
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
