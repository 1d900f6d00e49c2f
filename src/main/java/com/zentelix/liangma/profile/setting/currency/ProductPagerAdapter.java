/*
 * Pages through a product's images. Each page inflates item_pager_image, loads
 * ApiUrls.imageBaseUrl plus the page's path into its ImageView, and gets a NoOpClickListener. The
 * page view itself is the key object the pager tracks.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public final class ProductPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private List<String> imageUrls;

    public ProductPagerAdapter(ProductInfoActivity activity, List<String> lists) {
        this.inflater = activity.getLayoutInflater();
        // The caller's list is kept by reference, not copied.
        this.imageUrls = lists;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added and returned as its key.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Inflated without attaching, so layout params come from the pager; the view is added
        // explicitly below.
        View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
        ImageView image = (ImageView) imageLayout.findViewById(R.id.image);
        image.setOnClickListener(new NoOpClickListener());
        String request = imageUrls.get(position);
        ImageLoader imageLoader = NetworkUtil.imageLoader;
        StringBuilder builder = new StringBuilder(String.valueOf(ApiUrls.imageBaseUrl));
        builder.append(request);
        DisplayImageOptions options = NetworkUtil.defaultDisplayOptions();
        ImageLoadingListener listener = NetworkUtil.listener;
        imageLoader.displayImage(builder.toString(), image, options, listener);
        // The page is added at child index 0, then returned as the key that isViewFromObject
        // compares.
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
