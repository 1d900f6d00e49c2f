/*
 * Receives the product detail reply, decodes its "product" object with Gson into a Product, stores
 * it on ProductInfoActivity and has the activity show it.
 */
package com.zentelix.liangma.profile.setting.currency;

import com.google.gson.Gson;
import com.zentelix.liangma.model.Product;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ProductInfoCallback implements ResponseCallback {
    private ProductInfoActivity activity;

    ProductInfoCallback(ProductInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        Gson gson = new Gson();
        try {
            // The product is replaced before showProduct runs. Without a "product" object in the
            // response, neither step runs.
            JSONObject productJson = jsonObject.getJSONObject("product");
            // Gson ignores JSON fields that have no matching Product field, and Product fields
            // absent from the JSON keep their defaults.
            activity.product = gson.fromJson(productJson.toString(), Product.class);
            ProductInfoActivity.showProduct(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onError(int errCode) {
        return false;
    }
}
