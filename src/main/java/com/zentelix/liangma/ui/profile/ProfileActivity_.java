/*
 * Connects ProfileActivity to activity_profile. onCreate swaps in this activity's notifier around
 * the parent's onCreate and then inflates the layout, and every setContentView overload notifies
 * it. onViewChanged binds the pull-to-refresh list, the sticky title container and the background
 * image. It attaches a click listener to each of the five tab views and an item listener to the
 * list, then calls initViews.
 */
package com.zentelix.liangma.ui.profile;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentelix.liangma.R;
import com.zentelix.liangma.wigets.PullRefreshListView;

import org.androidannotations.api.SdkVersionHelper;

public final class ProfileActivity_
    extends ProfileActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousViewHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The parent's creation runs while viewHelper is the current notifier; the previous
        // notifier is restored right after.
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        setContentView(R.layout.activity_profile);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires onViewChanged for the newly attached layout, so the fields below are rebound each
        // time a layout is set.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        listView = ((PullRefreshListView) hasViews.findViewById(R.id.profile_list));
        stickyContainer = ((LinearLayout) hasViews.findViewById(R.id.ll_global_title_container));
        bgImage = ((ImageView) hasViews.findViewById(R.id.iv_profile_bg));
        View view_ll_topic = hasViews.findViewById(R.id.ll_topic);
        if (view_ll_topic!= null) {
            view_ll_topic.setOnClickListener(new TopicTabClickListener(this));
        }
        View view_ll_replay = hasViews.findViewById(R.id.ll_replay);
        if (view_ll_replay!= null) {
            view_ll_replay.setOnClickListener(new ReplyTabClickListener(this));
        }
        View view_ll_group = hasViews.findViewById(R.id.ll_group);
        if (view_ll_group!= null) {
            view_ll_group.setOnClickListener(new GroupTabClickListener(this));
        }
        View view_ll_follow = hasViews.findViewById(R.id.ll_follow);
        if (view_ll_follow!= null) {
            view_ll_follow.setOnClickListener(new FollowTabClickListener(this));
        }
        View view_ll_fans = hasViews.findViewById(R.id.ll_fans);
        if (view_ll_fans!= null) {
            view_ll_fans.setOnClickListener(new FansTabClickListener(this));
        }
        // This is the same view as listView above, looked up again as an AdapterView so item
        // clicks can be registered on it.
        AdapterView adapterview_profile_list = ((AdapterView) hasViews.findViewById(R.id.profile_list));
        if (adapterview_profile_list!= null) {
            adapterview_profile_list.setOnItemClickListener(new ProfileItemClickListener(this));
        }
        // Called after all bindings so initViews can use listView, stickyContainer and bgImage.
        initViews();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Below platform version 5, the first back press also runs onBackPressed before
                // the default key handling.
                if ((SdkVersionHelper.getSdkInt()< 5)&&(event.getRepeatCount() == 0)) {
                    this.onBackPressed();
                }
                result = super.onKeyDown(keyCode, event);
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

}
