package com.zentelix.liangma.ui.thread;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zentelix.liangma.R;
import com.zentelix.liangma.wigets.PullRefreshListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Intents must target this class: only its onViewChanged binds the views and calls setupViews.
 */
public final class ThreadActivity_
    extends ThreadActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around super.onCreate, so listeners registered then go
        // to this instance. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Every setContentView call fires onViewChanged and so runs setupViews again.
        setContentView(R.layout.activity_thread);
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
        // Before API 5 the framework does not call onBackPressed itself, so the back key is routed
        // here.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // activity_thread must define lv_thread_main and sr_la, or these fields stay null when
        // setupViews uses them.
        threadList = ((PullRefreshListView) hasViews.findViewById(R.id.lv_thread_main));
        refreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.sr_la));
        setupViews();
    }

}
