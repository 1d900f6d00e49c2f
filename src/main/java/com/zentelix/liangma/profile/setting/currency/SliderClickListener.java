/*
 * Opens ProductInfoActivity_ with the "productId" extra set to the thread id of the banner slider
 * at this listener's position. The id is read from the adapter's sliders list when the click
 * happens.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.content.Intent;
import android.view.View;

final class SliderClickListener implements View.OnClickListener {
    private final int position;
    private SliderPagerAdapter adapter;

    SliderClickListener(SliderPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String productId = adapter.sliders.get(position).getThread_id();
        Intent intent = new Intent(adapter.activity, ProductInfoActivity_.class);
        intent.putExtra("productId", productId);
        adapter.activity.startActivity(intent);
    }
}
