/*
 * Extends ProfileSetting2Activity to look up its views and attach click handlers once a layout is
 * in place. onCreate installs this class's own notifier only while super.onCreate runs, so the
 * listener registration lands on it. It then restores the previous notifier and sets the layout.
 * Each setContentView overload fires the notifier, which calls onViewChanged: fields are bound,
 * listeners are attached to the views that exist, and populateProfile runs last.
 */
package com.zentelix.liangma.ui.profile;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileSetting2Activity_
  extends ProfileSetting2Activity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.cityText = ((TextView)hasViews.findViewById(R.id.tv_profile_city));
    this.nicknameInput = ((EditText)hasViews.findViewById(R.id.et_profile_nick_name));
    this.nicknameTip = ((TextView)hasViews.findViewById(R.id.tv_credits_nickname));
    this.avatarView = ((ImageView)hasViews.findViewById(R.id.iv_profile_avatar));
    this.astroText = ((TextView)hasViews.findViewById(R.id.tv_profile_astro));
    this.cityTip = ((TextView)hasViews.findViewById(R.id.tv_credits_city));
    this.astroTip = ((TextView)hasViews.findViewById(R.id.tv_credits_astro));
    // A view missing from the layout comes back null, so each listener is attached only when its
    // view exists. The avatar image gets both a field and a listener.
    View view = hasViews.findViewById(R.id.iv_profile_avatar);
    if (view != null) {
      view.setOnClickListener(new SettingAvatarClickListener(this));
    }
    view = hasViews.findViewById(R.id.ll_profile_astro);
    if (view != null) {
      view.setOnClickListener(new SettingAstroClickListener(this));
    }
    view = hasViews.findViewById(R.id.ll_profile_city);
    if (view != null) {
      view.setOnClickListener(new SettingCityClickListener(this));
    }
    view = hasViews.findViewById(R.id.btn_end_setting);
    if (view != null) {
      view.setOnClickListener(new SettingFinishClickListener(this));
    }
    view = hasViews.findViewById(R.id.tv_pass_setting);
    if (view != null) {
      view.setOnClickListener(new SettingSkipClickListener(this));
    }
    // Runs after every field above is assigned, so populateProfile sees the bound views rather
    // than null.
    populateProfile();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // The registration on the next line goes to whatever notifier is current, so this swap is what
    // makes viewNotifier, not a shared notifier, hold this listener.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called after the notifier is restored; the overridden setContentView below is what triggers
    // the binding.
    setContentView(R.layout.activity_profile_setting2);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Below SDK 5 the platform does not call onBackPressed itself, so a first back key press
    // is routed to it here.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.viewNotifier.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view)
  {
    super.setContentView(view);
    this.viewNotifier.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.viewNotifier.notifyViewChanged(this);
  }
}
