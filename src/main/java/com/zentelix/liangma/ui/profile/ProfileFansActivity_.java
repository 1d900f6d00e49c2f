/*
 * Binds ProfileFansActivity to activity_thread and starts loading right away. onViewChanged binds
 * lv_thread_main as the list and attaches its item listener. It then creates an empty users list,
 * reads the userId extra from the launching intent and calls loadFans with the app's session id.
 * Loading therefore starts every time a layout is set.
 */
package com.zentelix.liangma.ui.profile;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.wigets.PullRefreshListView;

import java.util.ArrayList;

import org.androidannotations.api.SdkVersionHelper;

public final class ProfileFansActivity_
    extends ProfileFansActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousViewHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The parent's onCreate runs with this activity's notifier current; the old notifier is
        // put back before the layout is inflated.
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        setContentView(R.layout.activity_thread);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        listView = ((PullRefreshListView) hasViews.findViewById(R.id.lv_thread_main));
        AdapterView adapterview_lv_thread_main = ((AdapterView) hasViews.findViewById(R.id.lv_thread_main));
        if (adapterview_lv_thread_main!= null) {
            adapterview_lv_thread_main.setOnItemClickListener(new FansItemClickListener(this));
        }
        // Created before loadFans, so the list exists by the time the response is handled.
        users = new ArrayList<User>();
        // This is null when the intent carries no userId extra. org.json's put then removes the
        // key, so the request goes out without a userId.
        userId = getIntent().getStringExtra("userId");
        loadFans(AppContext.sessionId, userId);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Below platform version 5, the first back press also runs onBackPressed, then the
                // default key handling decides the result.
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
