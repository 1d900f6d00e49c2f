/*
 * Extends ProfileSettingActivity to bind its annotated fields and attach click listeners once a
 * layout is set. onCreate swaps in this instance's notifier just long enough for the listener
 * registration and super.onCreate, restores the previous one, then sets activity_profile_setting.
 * Setting content through any of the three overloads notifies viewNotifier, which calls
 * onViewChanged. That method assigns every view field, hooks listeners to the five clickable views
 * when they exist, and finally calls initViews.
 */
package com.zentelix.liangma.ui.profile;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.wigets.RoundedImageView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileSettingActivity_
  extends ProfileSettingActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    hasViews.findViewById(R.id.sv_profile_main);
    this.nicknameHint = ((TextView)hasViews.findViewById(R.id.tv_credits_nickname));
    this.astroText = ((TextView)hasViews.findViewById(R.id.tv_profile_astro));
    // platformText and the account listener both use et_register_account, so the same view shows
    // the platform name and reacts to taps.
    this.platformText = ((TextView)hasViews.findViewById(R.id.et_register_account));
    this.babyStatusText = ((TextView)hasViews.findViewById(R.id.tv_profile_status));
    this.signatureInput = ((EditText)hasViews.findViewById(R.id.et_profile_signature));
    this.cityHint = ((TextView)hasViews.findViewById(R.id.tv_credits_city));
    this.astroHint = ((TextView)hasViews.findViewById(R.id.tv_credits_astro));
    this.nicknameInput = ((EditText)hasViews.findViewById(R.id.et_profile_nick_name));
    this.mobileHint = ((TextView)hasViews.findViewById(R.id.tv_credits_account));
    this.avatarHint = ((TextView)hasViews.findViewById(R.id.tv_credits_avatar));
    this.cityText = ((TextView)hasViews.findViewById(R.id.tv_profile_city));
    this.avatarView = ((RoundedImageView)hasViews.findViewById(R.id.iv_profile_avatar));
    // Held as Object and cast at each use. A null lookup means the layout lacks that view, and no
    // listener is set.
    Object view = hasViews.findViewById(R.id.ll_profile_city);
    if (view != null) {
      ((View)view).setOnClickListener(new ProfileCityClickListener(this));
    }
    view = hasViews.findViewById(R.id.ll_profile_status);
    if (view != null) {
      ((View)view).setOnClickListener(new ProfileStatusClickListener(this));
    }
    view = hasViews.findViewById(R.id.et_register_account);
    if (view != null) {
      ((View)view).setOnClickListener(new ProfileAccountClickListener(this));
    }
    view = hasViews.findViewById(R.id.ll_profile_astro);
    if (view != null) {
      ((View)view).setOnClickListener(new ProfileAstroClickListener(this));
    }
    view = hasViews.findViewById(R.id.ll_profile_avatar);
    if (view != null) {
      ((View)view).setOnClickListener(new ProfileAvatarClickListener(this));
    }
    // initViews reads the bound fields, so it must stay after all the assignments; another
    // setContentView call runs the binding and initViews again.
    initViews();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    // Must run while viewNotifier is current, so that the registration is stored on it and not on
    // the previous notifier.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_profile_setting);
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
    // Each overload notifies only after the superclass has attached the content, so findViewById
    // can already see the new views.
    this.viewNotifier.notifyViewChanged(this);
  }
}
