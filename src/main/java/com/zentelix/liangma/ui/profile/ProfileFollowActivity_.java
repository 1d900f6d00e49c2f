/*
 * Subclass of ProfileFollowActivity that binds its views, listeners and intent extras, then starts
 * loading the follow list. onCreate swaps in this instance's notifier around super.onCreate, so
 * the listener registered there attaches to this activity, then restores the previous one and sets
 * the layout. Each setContentView overload then notifies, which runs onViewChanged. onViewChanged
 * finds the list and refresh layout, reads userId and userName from the intent, sets the title and
 * calls loadFollowList with the inherited offset.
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

public final class ProfileFollowActivity_ extends ProfileFollowActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; every setContentView overload uses it to call onViewChanged on this
     * activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileFollowActivity_()
    {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The swap must wrap super.onCreate so registrations made during it go to this instance's
        // notifier rather than a shared one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored, and this call is what triggers the
        // first onViewChanged.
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
        // Below SDK 5 the platform does not call onBackPressed itself, so it
        // is called here once per press (repeat count 0).
        if(SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        // This runs on every setContentView call. Each run resets users and sends a new
        // request.
        listView = (PullRefreshListView)hasViews.findViewById(R.id.lv_thread_main);
        refreshLayout = (SwipeRefreshLayout)hasViews.findViewById(R.id.sr_la);
        // The same id is looked up again as an AdapterView only to attach the click listener; a
        // missing view just skips it.
        AdapterView view = (AdapterView)hasViews.findViewById(R.id.lv_thread_main);
        if(view != null)
        {
            view.setOnItemClickListener(new FollowItemClickListener(this));
        }
        users = new ArrayList<>();
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        // The title is the intent's userName plus a fixed suffix; a missing extra shows "null".
        getSupportActionBar().setTitle(userName + "\u7684\u5173\u6ce8");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        // Both pull modes are off here, so the SwipeRefreshLayout is the only refresh gesture.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        // offset is not set here, so the first request uses whatever value the parent class gives
        // it.
        loadFollowList(AppContext.sessionId, offset, userId);
    }

}
