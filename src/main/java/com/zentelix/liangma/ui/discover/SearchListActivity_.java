/*
 * Concrete subclass of SearchListActivity that binds the swipe container and the result list to
 * the layout, attaches the item click listener, and then runs setupViews. onCreate installs this
 * instance's OnViewChangedNotifier during super.onCreate, restores the previous notifier, and then
 * sets the layout. Each setContentView variant fires the notifier, which calls onViewChanged.
 */
package com.zentelix.liangma.ui.discover;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.wigets.PullRefreshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchListActivity_ extends SearchListActivity implements HasViews, OnViewChangedListener {

    /**
     * Belongs to this instance; onCreate registers this activity on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration on the next line go to this instance's notifier; the
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout leads to onViewChanged through the override below, so the views are
        // bound before setupViews reads them.
        setContentView(R.layout.activity_search_list);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK versions below 5, a first back press is sent to onBackPressed; the key still goes
        // to the superclass.
        if ((SdkVersionHelper.getSdkInt() < 5)
            && (keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Binds by layout id: sr_la goes to refreshLayout and lv_main goes to listView.
        refreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.sr_la));
        listView = ((PullRefreshListView) hasViews.findViewById(R.id.lv_main));
        {
            View view = hasViews.findViewById(R.id.lv_main);
            // The listener is attached only when lv_main is present in the layout.
            if (view!= null) {
                ((AdapterView<?> ) view).setOnItemClickListener(new SearchListItemClickListener(this));
            }
        }
        // Runs after binding, because setupViews configures listView and refreshLayout.
        setupViews();
    }

}
