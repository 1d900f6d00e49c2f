/*
 * Wires ReplayMeActivity's views and listeners once its layout is set. onCreate installs this
 * instance's notifier while super.onCreate runs, restores the previous one, then sets the layout;
 * each setContentView overload calls notifyViewChanged, which reaches onViewChanged. There the
 * list is found, the row click listener attached, replies created, the first request sent and the
 * adapter bound.
 */
package com.zentelix.liangma.ui.feed;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.ReplyMeAdapter;
import com.zentelix.liangma.model.ReplayMe;
import com.zentelix.liangma.wigets.PullRefreshListView;

import java.util.ArrayList;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReplayMeActivity_ extends ReplayMeActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(helper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        setContentView(R.layout.activity_thread);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        helper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5 a first back press goes to onBackPressed before the key is passed on
        // to super.
        if ((SdkVersionHelper.getSdkInt()< 5) && ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))) {
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        swipeRefresh = ((SwipeRefreshLayout) hasViews.findViewById(R.id.sr_la));
        listView = ((PullRefreshListView) hasViews.findViewById(R.id.lv_thread_main));
        {
            AdapterView view = ((AdapterView) hasViews.findViewById(R.id.lv_thread_main));
            if (view != null) {
                view.setOnItemClickListener(new ReplayMeItemClickListener(this));
            }
        }
        // The title comes from a string literal here, not from a resource.
        getSupportActionBar().setTitle("回复我的");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // replies must exist before loadReplies, since its callback appends to it.
        replies = new ArrayList<ReplayMe>();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        loadReplies("");
        listView.setPullLoadEnable(true);
        // The list's own pull-to-refresh is turned off; refresh comes only through swipeRefresh's
        // listener.
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        // The adapter wraps the same replies list the callback fills, so notifyDataSetChanged
        // shows appended rows; onRefresh relies on it being set here.
        adapter = new ReplyMeAdapter(this, replies);
        listView.setAdapter(adapter);
    }

}
