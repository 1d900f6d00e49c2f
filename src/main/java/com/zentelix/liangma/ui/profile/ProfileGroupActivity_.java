/*
 * Subclass of ProfileGroupActivity that binds views and intent extras, then sends the group-list
 * request. onCreate puts this instance's notifier in place while super.onCreate runs, restores the
 * previous one and sets the layout. That layout call notifies the notifier and so runs
 * onViewChanged. onViewChanged finds the list, attaches the item click listener, resets groups and
 * posts session and userId to myGroupListUrl. GroupListCallback handles the response.
 */
package com.zentelix.liangma.ui.profile;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;

import java.util.ArrayList;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileGroupActivity_ extends ProfileGroupActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Every setContentView overload notifies this notifier, which calls onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileGroupActivity_()
    {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Registrations made during super.onCreate go to this instance's notifier because of the
        // swap.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call runs onViewChanged for the first time.
        setContentView(R.layout.activity_profile_group);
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
        listView = (ListView)hasViews.findViewById(R.id.lv_main);
        // The list is fetched again as an AdapterView to attach the click listener, and a null
        // result skips it.
        AdapterView view = (AdapterView)hasViews.findViewById(R.id.lv_main);
        if(view != null)
        {
            view.setOnItemClickListener(new GroupItemClickListener(this));
        }
        // groups is recreated on every view change, so a second setContentView drops the loaded
        // rows and sends a new request.
        groups = new ArrayList<>();
        // This screen reads the name from the "name" extra, while the follow and reply screens use
        // "userName".
        userName = getIntent().getStringExtra("name");
        userId = getIntent().getStringExtra("userId");
        try
        {
            JSONObject params = new JSONObject();
            params.put("session", AppContext.sessionId);
            params.put("userId", userId);
            // The loading-style request posts session and userId; GroupListCallback receives the
            // result.
            ActivityStack.sendRequestWithLoading(ApiUrls.myGroupListUrl, params, new GroupListCallback(this));
        }
        catch(JSONException e)
        {
            // If building the JSON fails, the error is only printed and no request is sent.
            e.printStackTrace();
        }
    }

}
