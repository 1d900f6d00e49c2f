/*
 * Fills the shared ChannelStore.channels list from the reply's "list" array, with one
 * SubscribeChannel parsed by Gson per element, then asks the subscribe fragment to redraw.
 */
package com.zentelix.liangma.ui.group;

import com.google.gson.Gson;
import com.zentelix.liangma.cache.ChannelStore;
import com.zentelix.liangma.model.SubscribeChannel;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class SubscribeChannelCallback
        implements ResponseCallback {
    private SubscribeFragment owner;

    SubscribeChannelCallback(SubscribeFragment fragment) {
        owner = fragment;
    }


    @Override
    public final void onResponse(JSONObject jsonObject) {
        // The store is cleared before parsing. A malformed reply leaves it empty or partly filled,
        // and the list is redrawn with what is left.
        ChannelStore.channels.clear();
        try {
            Gson gson = new Gson();
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            // getJSONArray throws instead of returning null when the key is missing, so that case
            // goes to the catch block, which also redraws.
            if (jsonArray != null) {
                // 添加各个订阅频道
                for (int i = 0; i < jsonArray.length(); i++) {
                    SubscribeChannel channel = gson.fromJson(jsonArray
                            .get(i).toString(), SubscribeChannel.class);
                    ChannelStore.channels.add(channel);
                }
                // refreshList rebinds the adapter and shows either the list or the empty view,
                // depending on the new size.
                owner.refreshList();
            }
        } catch (Exception e) {
            e.printStackTrace();
            owner.refreshList();
        }
    }

    @Override
    public final boolean onError(int i) {
        return false;
    }
}
