/*
 * Subclass of ProductInfoActivity that binds its views through the androidannotations view-change
 * notifier. onCreate registers this activity as a listener on its own notifier, then sets the
 * content layout. Each setContentView overload fires notifyViewChanged, which calls onViewChanged.
 * onViewChanged looks up the pager, text views and indicator, attaches the address button listener
 * and calls loadProduct. The fields are therefore bound, and the product loaded, every time
 * content is set.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.wigets.CirclePageIndicator;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductInfoActivity_ extends ProductInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each notifyViewChanged call passes this activity as the HasViews to the registered
     * onViewChanged.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ProductInfoActivity_()
    {
    }

    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        photoPager = (ViewPager)hasViews.findViewById(R.id.product_pager);
        stockView = (TextView)hasViews.findViewById(R.id.tv_product_stock);
        descriptionView = (TextView)hasViews.findViewById(R.id.tv_product_description);
        hasViews.findViewById(R.id.btn_goods_address);
        priceView = (TextView)hasViews.findViewById(R.id.tv_product_price);
        nameView = (TextView)hasViews.findViewById(R.id.tv_product_title);
        pageIndicator = (CirclePageIndicator)hasViews.findViewById(R.id.cpi_banner_indicator);
        creditsView = (TextView)hasViews.findViewById(R.id.tv_currency_all);
        View view = hasViews.findViewById(R.id.btn_goods_address);
        // findViewById returns null if the layout has no such button; the listener is then simply
        // not attached.
        if (view != null) {
            view.setOnClickListener(new GoodsAddressClickListener(this));
        }
        // Runs after every field above is bound, so loadProduct can fill those views.
        loadProduct();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        // Makes viewNotifier the active notifier while super.onCreate runs, so this activity
        // registers with its own helper. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the previous notifier is restored. It goes through the override below,
        // which triggers onViewChanged.
        setContentView(R.layout.activity_product_info);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // onBackPressed exists from API level 5. Below that level, a first, non-repeated back key
        // press calls it here, and the event still goes on to super.onKeyDown.
        if (SdkVersionHelper.getSdkInt() < 5 && i == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0)
        {
            onBackPressed();
        }
        return super.onKeyDown(i, keyevent);
    }

    @Override
    public final void setContentView(int i)
    {
        super.setContentView(i);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewNotifier.notifyViewChanged(this);
    }
}
