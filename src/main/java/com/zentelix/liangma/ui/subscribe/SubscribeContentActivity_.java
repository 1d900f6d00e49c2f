/*
 * Subclass that binds the view of SubscribeContentActivity. During onCreate it installs its own
 * notifier so that init_ registers this instance as listener, restores the prior notifier, then
 * sets activity_subscribe_content. Each setContentView overload notifies listeners, and
 * onViewChanged finds the SubscribeListView by id and runs setupViews.
 */
package com.zentelix.liangma.ui.subscribe;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zentelix.liangma.R;
import com.zentelix.liangma.wigets.SubscribeListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubscribeContentActivity_ extends SubscribeContentActivity
    implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap brackets init_ and super.onCreate, so the registration lands on this
        // instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_subscribe_content);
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
        // Back key handling applies only below SDK level 5, and only to the first press of a held
        // key.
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
        listView = ((SubscribeListView) hasViews.findViewById(R.id.lv_subscribe_content));
        // Each notification re-runs setupViews, which rereads the intent, replaces items with a
        // new list and sends another load.
        setupViews();
    }
}
