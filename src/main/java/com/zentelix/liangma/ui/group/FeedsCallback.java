/*
 * Parses a feed reply into the attention fragment's feeds list and signals its handler: message 0
 * when items arrived, 0x1000 when the page was empty. Refreshing stops before parsing, so the
 * spinner ends even for a malformed reply.
 */
package com.zentelix.liangma.ui.group;

import com.google.gson.Gson;
import com.zentelix.liangma.model.Feeds;
import com.zentelix.liangma.net.http.ResponseCallback;
import com.zentelix.liangma.ui.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FeedsCallback
        implements ResponseCallback {
    private AttentionFragment owner;

    FeedsCallback(AttentionFragment fragment) {
        owner = fragment;
    }


    @Override
    public final void onResponse(JSONObject jsonObject) {
        MainActivity.stopRefreshing(owner.swipeRefresh);
        try {
            Gson gson = new Gson();
            JSONArray jsonArray = jsonObject.getJSONArray("feeds");
            // Items are appended rather than replacing the list, so each page adds to the earlier
            // ones.
            for (int i = 0; i < jsonArray.length(); i++) {
                Feeds feeds = gson.fromJson(jsonArray.getJSONObject(i).toString(), Feeds.class);
                owner.feeds.add(feeds);
            }
            if (jsonArray.length() == 0) {
                owner.handler.sendEmptyMessage(0x1000);
                return;
            } else {
                owner.handler.sendEmptyMessage(0);
                return;
            }
        } catch (JSONException e) {
            // A missing or malformed feeds array is only logged; no message is sent, so the list
            // is neither redrawn nor told to stop loading more.
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onError(int i) {
        return false;
    }
}
