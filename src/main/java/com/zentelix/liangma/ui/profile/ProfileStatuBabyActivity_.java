/*
 * Subclass of ProfileStatuBabyActivity that binds the birth-date text and gender group, hooks the
 * finish button and birth-date row to listeners, and sets up the action bar once the layout is in
 * place. onCreate registers this activity on its own view-change notifier before calling
 * setContentView, whose override notifies it and so runs onViewChanged.
 */
package com.zentelix.liangma.ui.profile;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileStatuBabyActivity_ extends ProfileStatuBabyActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        birthDateText = (TextView)hasViews.findViewById(R.id.tv_baby_birth);
        hasViews.findViewById(R.id.ll_baby_birth);
        sexGroup = (RadioGroup)hasViews.findViewById(R.id.rg_baby_sex);
        View view = hasViews.findViewById(R.id.btn_baby_finish);
        if(view != null)
            view.setOnClickListener(new BabyFinishClickListener(this));
        view = hasViews.findViewById(R.id.ll_baby_birth);
        if(view != null)
            view.setOnClickListener(new BabyBirthClickListener(this));
        // The up arrow is hidden while baby_status is "-1", matching the parent, which ignores the
        // home item in that state.
        ActionBar actionbar = getSupportActionBar();
        actionbar.setTitle(R.string.profile_statu_title);
        if("-1".equals(AppContext.currentUser.getBaby_status())){
        	actionbar.setDisplayHomeAsUpEnabled(false);
        }else{
        	actionbar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        // Swaps in viewHelper only around super.onCreate so the registration below attaches this
        // activity to it, then puts the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged through the override. Doing this before the registration would
        // leave the fields null and the buttons without listeners.
        setContentView(R.layout.activity_profile_status_baby);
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
        // Each variant notifies after the layout changes, so a new content view is bound again.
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
