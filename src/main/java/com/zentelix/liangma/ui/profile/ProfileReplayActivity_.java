/*
 * Subclass of ProfileReplayActivity that binds views, listeners and intent extras, then loads the
 * user's replies. onCreate installs this instance's notifier while super.onCreate runs, restores
 * the previous one and sets the layout. That layout call notifies the notifier and so runs
 * onViewChanged. onViewChanged finds the refresh layout and list, attaches the click and refresh
 * listeners, resets posts, sets the title from userName and calls loadPosts with the session and
 * userId.
 */
package com.zentelix.liangma.ui.profile;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.wigets.PullRefreshListView;

import java.util.ArrayList;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileReplayActivity_ extends ProfileReplayActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; each setContentView overload uses it to run onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileReplayActivity_()
    {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The swap wraps super.onCreate so the listener registered in it belongs to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here is what first runs onViewChanged.
        setContentView(R.layout.activity_thread);
    }

    @Override
    public final void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Below SDK 5 it is routed to onBackPressed by hand, once per press.
        if(SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        refreshLayout = (SwipeRefreshLayout)hasViews.findViewById(R.id.sr_la);
        listView = (PullRefreshListView)hasViews.findViewById(R.id.lv_thread_main);
        // The list is looked up a second time as an AdapterView only to attach
        // ReplyItemClickListener; null skips it.
        AdapterView view = (AdapterView)hasViews.findViewById(R.id.lv_thread_main);
        if(view != null)
        {
            view.setOnItemClickListener(new ReplyItemClickListener(this));
        }
        // posts is replaced on every view change, so the adapter must be built from the list set
        // here.
        posts = new ArrayList<>();
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        // The title is userName plus a fixed suffix; a missing extra prints "null".
        getSupportActionBar().setTitle(userName + "\u7684\u56de\u590d");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        // Load-more is enabled but onLoadMore only stops the footer, so no extra page is fetched.
        listView.setPullLoadEnable(true);
        // The list's own pull-to-refresh is off, so refreshing comes only from the
        // SwipeRefreshLayout listener set above.
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        // First load, using the session held in AppContext.
        loadPosts(AppContext.sessionId, userId);
    }

}
