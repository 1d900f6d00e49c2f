/*
 * Subclass of ProfileTopicActivity that, once its layout is set, binds the swipe layout, empty
 * view and list, wires item clicks and starts the first page load. onCreate registers this
 * activity on its own view-change notifier before setContentView, whose override notifies it and
 * so runs onViewChanged. The starting intent must carry a Serializable "user" extra, which
 * supplies the action bar title.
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
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.wigets.PullRefreshListView;

import java.util.ArrayList;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileTopicActivity_ extends ProfileTopicActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        swipeRefresh = (SwipeRefreshLayout)hasViews.findViewById(R.id.sr_la);
        emptyView = (LinearLayout)hasViews.findViewById(R.id.ll_empty_view);
        listView = (PullRefreshListView)hasViews.findViewById(R.id.lv_thread_main);
        AdapterView itemView = (AdapterView)hasViews.findViewById(R.id.lv_thread_main);
        if(itemView != null)
            itemView.setOnItemClickListener(new TopicItemClickListener(this));
        // Created here, before the first load, so onRefresh and load-more find a list to clear or
        // read.
        threads = new ArrayList<>();
        // getExtras must be non-null and hold a User under "user". Its nickname then forms the
        // title; for example, nickname X shows X的主题.
        user = (User)getIntent().getExtras().getSerializable("user");
        getSupportActionBar().setTitle((new StringBuilder(String.valueOf(user.getNickname()))).append("的主题").toString());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        listView.setEmptyView(emptyView);
        // Pull-to-load is on and pull-to-refresh off, so refreshing comes only from the
        // SwipeRefreshLayout while the list pages forward.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        // Runs last, after the listeners and empty view are set, so the first reply lands in a
        // ready list.
        loadThreads(AppContext.sessionId, 0);
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        // viewHelper is made current only around super.onCreate so the listener registration goes
        // into it. The previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_thread);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Below API level 5 the platform does not call onBackPressed
        // itself.
        if(SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewHelper.notifyViewChanged(this);
    }
}
