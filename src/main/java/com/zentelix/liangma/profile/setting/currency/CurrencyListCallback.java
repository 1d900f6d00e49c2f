/*
 * Turns one page of the order list response into OrderList objects with Gson and appends them to
 * the fragment's orders. The empty check uses the whole list, so an empty later page keeps the
 * empty view hidden; only an empty first result shows it and turns off load-more. The adapter is
 * notified at once, while LoadMoreStopper stops the load-more indicator one second later.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.os.Handler;
import android.view.View;

import com.google.gson.Gson;
import com.zentelix.liangma.model.OrderList;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CurrencyListCallback implements ResponseCallback {
    final CurrencyExchangeFragment fragment;

    CurrencyListCallback(CurrencyExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            Gson gson = new Gson();
            // A response without a "list" array throws here and leaves the fragment unchanged.
            JSONArray orders = jsonObject.getJSONArray("list");
            for (int i = 0; i < orders.length(); i++) {
                String str = orders.getJSONObject(i).toString();
                OrderList order = gson.fromJson(str, OrderList.class);
                fragment.orders.add(order);
            }
            if (fragment.orders.size() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.listView.setPullLoadEnable(false);
            } else {
                fragment.emptyView.setVisibility(View.GONE);
            }
            Handler handler = new Handler();
            Runnable runnable = new LoadMoreStopper(this);
            handler.postDelayed(runnable, 1000);
            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onError(int errCode) {
        return false;
    }
}
