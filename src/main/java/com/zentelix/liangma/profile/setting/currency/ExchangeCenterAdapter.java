/*
 * Feeds the exchange center grid from the activity's products list, which ExchangeCenterCallback
 * fills before notifying this adapter. Each cell shows the product's image, name and price.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.model.Product;
import com.zentelix.liangma.net.http.NetworkUtil;

final class ExchangeCenterAdapter extends BaseAdapter {

    private ExchangeCenterActivity activity;

    ExchangeCenterAdapter(ExchangeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.products.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is returned; getView reads activity.products by position instead.
        return null;
    }

    @Override
    public long getItemId(int id) {
        // The position itself serves as the row id.
        return id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ExchangeCenterViewHolder holder = null;
        // A recycled cell keeps its ExchangeCenterViewHolder in the view tag, so the findViewById
        // lookups run only when a new cell is inflated.
        if (view == null) {
            holder = new ExchangeCenterViewHolder();
            view = activity.getLayoutInflater().inflate(
                    R.layout.exchange_center_item, null);
            holder.image = (ImageView) view
                    .findViewById(R.id.img_exchange_center);
            holder.title = (TextView) view.findViewById(R.id.tv_exCenter_title);
            holder.price = (TextView) view.findViewById(R.id.tv_exCenter_price);
            view.setTag(holder);
        } else {
            holder = (ExchangeCenterViewHolder) view.getTag();
        }
        Product product = activity.products.get(position);
        // The image address is ApiUrls.imageBaseUrl with the product's pic1 path appended
        // directly, with no separator added between them.
        NetworkUtil.imageLoader.displayImage(ApiUrls.imageBaseUrl + product.getPic1(),
                holder.image, NetworkUtil.defaultDisplayOptions(),
                NetworkUtil.listener);
        holder.title.setText(product.getName());
        holder.price.setText(product.getPrice());
        return view;
    }

}
