/*
 * Parses the exchange center response. Each entry of "list" becomes a Product appended to the
 * activity's products, then each id in "slider" is matched against those products to build banner
 * Slider entries from the matching product's pic1. It then installs a new SliderPagerAdapter on
 * the banner pager, links the page indicator to it and refreshes the grid.
 */
package com.zentelix.liangma.profile.setting.currency;

import com.google.gson.Gson;
import com.zentelix.liangma.model.Product;
import com.zentelix.liangma.model.Slider;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换中心网络请求返回回调
 * 
 */
final class ExchangeCenterCallback implements ResponseCallback {

    private ExchangeCenterActivity activity;

    ExchangeCenterCallback(ExchangeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            Gson gson = new Gson();
            JSONArray products = jsonObject.getJSONArray("list");
            for (int i = 0; i < products.length(); i++) {
                String str = products.get(i).toString();
                Product product = gson.fromJson(str, Product.class);
                activity.products.add(product);
            }
            JSONArray slider = jsonObject.getJSONArray("slider");
            for (int i = 0; i < slider.length(); i++) {
                // Slider ids with no matching product are skipped, and an id that matches several
                // products adds one Slider per match.
                String thread_id = slider.getString(i);
                for (int j = 0; j < activity.products.size(); j++) {
                    if (thread_id.equals(activity.products.get(j).getId())) {
                        activity.sliders
                                .add(new Slider(thread_id, activity.products
                                        .get(j).getPic1()));
                    }
                }
            }
            // A fresh pager adapter is built on each response, wrapping the activity's sliders
            // list itself.
            SliderPagerAdapter adapter = new SliderPagerAdapter(activity,
                    activity.sliders);
            activity.bannerPager.setAdapter(adapter);
            activity.pageIndicator.setViewPager(activity.bannerPager);
            activity.gridAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onError(int errCode) {
        return false;
    }
}
