/*
 * Subclass of ProfileStatuActivity that wires its layout through the AndroidAnnotations
 * view-change notifier. onCreate registers this activity as the listener on its own notifier. The
 * layout set by setContentView then triggers onViewChanged. That binds skipButton, attaches click
 * listeners to the three status images and the skip button, and finally calls initViews. Each
 * setContentView variant notifies again, so replacing the content view rebinds views and
 * listeners.
 */
package com.zentelix.liangma.ui.profile;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zentelix.liangma.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileStatuActivity_ extends ProfileStatuActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        View view = hasViews.findViewById(R.id.iv_pre_pregnancy);
        View statusPassView = hasViews.findViewById(R.id.btn_status_pass);
        skipButton = (Button)statusPassView;
        hasViews.findViewById(R.id.tv_profile_status_name);
        hasViews.findViewById(R.id.iv_pregnancy);
        hasViews.findViewById(R.id.iv_has_baby);
        view = hasViews.findViewById(R.id.iv_pregnancy);
        if(view != null)
            view.setOnClickListener(new PregnancyClickListener(this));
        view = hasViews.findViewById(R.id.iv_has_baby);
        if(view != null)
            view.setOnClickListener(new HasBabyClickListener(this));
        view = hasViews.findViewById(R.id.iv_pre_pregnancy);
        if(view != null)
            view.setOnClickListener(new PrePregnancyClickListener(this));
        view = hasViews.findViewById(R.id.btn_status_pass);
        if(view != null)
            view.setOnClickListener(new StatusSkipClickListener(this));
        // Runs last so the parent's setup sees skipButton and the listeners already in place.
        initViews();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        // The registration below lands in viewHelper only while it is the current notifier. The
        // previous one is restored after super.onCreate so other code keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must come after the registration, because this call fires notifyViewChanged, which is
        // what reaches onViewChanged.
        setContentView(R.layout.acivity_profile_status);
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
        // Notifying after the layout is set lets findViewById in onViewChanged find the new views.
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
