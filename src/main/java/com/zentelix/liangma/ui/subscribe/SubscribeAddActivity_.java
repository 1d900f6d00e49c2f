/*
 * Subclass that binds the views of SubscribeAddActivity. During onCreate it installs its own
 * notifier so that init_ registers this instance as view listener, then restores the previous
 * notifier and sets the fragment_subscribe layout. Every setContentView overload then notifies
 * listeners, and onViewChanged looks up emptyView and listView by id and calls setupViews.
 */
package com.zentelix.liangma.ui.subscribe;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zentelix.liangma.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubscribeAddActivity_ extends SubscribeAddActivity
    implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers through the static notifier, so the replacement must be in place before
        // it runs and must be undone after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.fragment_subscribe);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK level 5 does a first, non-repeated back key press call onBackPressed; the
        // event still goes on to the default handling afterwards.
        if ((SdkVersionHelper.getSdkInt()< 5)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        emptyView = ((LinearLayout) hasViews.findViewById(R.id.ll_empty_view));
        listView = ((ListView) hasViews.findViewById(R.id.lv_subscribe_channel));
        // setupViews runs only after both fields are assigned, and runs again on each later
        // setContentView call.
        setupViews();
    }
}
