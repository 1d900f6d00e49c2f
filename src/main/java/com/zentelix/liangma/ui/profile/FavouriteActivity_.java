/*
 * Subclass of FavouriteActivity that binds its annotated views and the item click listener.
 * onCreate installs its own OnViewChangedNotifier around super.onCreate and then sets the thread
 * list layout. Each setContentView overload fires that notifier, and onViewChanged finds the
 * refresh layout, empty view and list, attaches a FavouriteItemClickListener and calls init. init
 * must come last because it configures swipeRefreshLayout, listView and emptyView.
 */
package com.zentelix.liangma.ui.profile;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zentelix.liangma.R;
import com.zentelix.liangma.wigets.PullRefreshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FavouriteActivity_ extends FavouriteActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This activity is registered on viewNotifier only while it is current, and the earlier
        // notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_thread);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any layout change runs onViewChanged again, which also calls init again and so sends a
        // new favourites request.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.sr_la));
        emptyView = ((LinearLayout) hasViews.findViewById(R.id.ll_empty_view));
        listView = ((PullRefreshListView) hasViews.findViewById(R.id.lv_thread_main));
        // The list is fetched again as an AdapterView so the click listener is attached only when
        // the view exists.
        AdapterView<?> view_lv_thread_main = (AdapterView<?>) hasViews.findViewById(R.id.lv_thread_main);
        if (view_lv_thread_main != null) {
            view_lv_thread_main.setOnItemClickListener(new FavouriteItemClickListener(this));
        }
        init();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API 5 onBackPressed is not called by the platform, so
        // it is called here.
        if ((SdkVersionHelper.getSdkInt() < 5) && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
}
