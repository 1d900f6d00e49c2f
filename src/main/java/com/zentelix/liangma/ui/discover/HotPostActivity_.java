/*
 * Concrete subclass of HotPostActivity that binds its views and click listener to the layout, then
 * runs setupViews. onCreate installs this instance's OnViewChangedNotifier while the superclass is
 * created, restores the previous notifier, and then sets the layout. Each setContentView variant
 * fires the notifier, which calls onViewChanged to look up the views and run setupViews. Item
 * clicks reach openPost through HotPostItemClickListener.
 */
package com.zentelix.liangma.ui.discover;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zentelix.liangma.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HotPostActivity_ extends HotPostActivity implements HasViews, OnViewChangedListener {

    /**
     * Belongs to this instance; registerOnViewChangedListener adds this activity to it while it is
     * the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration on the next line go to this instance's notifier; the
        // previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the override below and triggers onViewChanged, so the
        // views are bound before setupViews uses them.
        setContentView(R.layout.activity_hotpost);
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
        // On SDK versions below 5, a first back press (repeat count 0) is sent to onBackPressed;
        // the key still reaches the superclass afterwards.
        if ((SdkVersionHelper.getSdkInt() < 5)
            && (keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Binds by layout id: swipe_container goes to refreshLayout and lv_post goes to listView.
        refreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.swipe_container));
        listView = ((ListView) hasViews.findViewById(R.id.lv_post));
        {
            View view = hasViews.findViewById(R.id.lv_post);
            // The click listener is attached only when lv_post is present in the layout.
            if (view!= null) {
                ((AdapterView<?> ) view).setOnItemClickListener(new HotPostItemClickListener(this));
            }
        }
        // Runs last, so setupViews can use refreshLayout and listView.
        setupViews();
    }

}
