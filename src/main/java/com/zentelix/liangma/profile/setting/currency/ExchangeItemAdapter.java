/*
 * Feeds the exchanged-orders list from the fragment's orders, which CurrencyListCallback appends
 * to. Each row shows the ordered product's image and name, the order price, and the order's
 * creation time passed through FormatUtils.getTimeAgo.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.model.OrderList;
import com.zentelix.liangma.model.Product;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.util.FormatUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ExchangeItemAdapter extends BaseAdapter {
    private CurrencyExchangeFragment fragment;

    ExchangeItemAdapter(CurrencyExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The row count follows orders directly, so notifyDataSetChanged after an append is enough
        // to show the new page.
        return fragment.orders.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId carry no data; getView reads orders by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ExchangeItemViewHolder holder = null;
        // New rows are inflated with no parent and their views cached in an ExchangeItemViewHolder
        // tag; recycled rows reuse that holder.
        if (view == null) {
            holder = new ExchangeItemViewHolder();
            view = fragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.currency_exchange_item, null);
            holder.image = (ImageView) view.findViewById(R.id.img_exchange_item);
            holder.title = (TextView) view.findViewById(R.id.tv_exchange_title);
            holder.price = (TextView) view.findViewById(R.id.tv_exchange_price);
            holder.time = (TextView) view.findViewById(R.id.tv_exchange_time);
            view.setTag(holder);
        } else {
            holder = (ExchangeItemViewHolder) view.getTag();
        }
        OrderList order = fragment.orders.get(position);
        String price = order.getPrice();
        String time = order.getCreate_time();
        // Each order carries its product. The name and pic1 come from the product, while price and
        // time come from the order itself.
        Product product = order.getProduct();
        String productName = product.getName();
        String imageUrl = product.getPic1();
        ImageLoader imageLoader = NetworkUtil.imageLoader;
        // The image address is ApiUrls.imageBaseUrl converted to text with pic1 appended directly.
        StringBuilder builder = new StringBuilder(String.valueOf(ApiUrls.imageBaseUrl));
        builder.append(imageUrl);
        String url = builder.toString();
        DisplayImageOptions options = NetworkUtil.defaultDisplayOptions();
        ImageLoadingListener listener = NetworkUtil.listener;
        imageLoader.displayImage(url, holder.image, options, listener);
        holder.title.setText(productName);
        holder.price.setText(price);
        // The raw creation time is shown only in the form that FormatUtils.getTimeAgo returns.
        String timeAgo = FormatUtils.getTimeAgo(time);
        holder.time.setText(timeAgo);
        return view;
    }
}
