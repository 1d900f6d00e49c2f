/*
 * Extends WhatsNewActivity using the AndroidAnnotations view-notification pattern. Each time a
 * content view is set, it binds the page indicator and view pager fields, attaches click listeners
 * to three buttons and then calls initViews. All three buttons reach the same onButtonClick, each
 * passing the clicked view.
 */
package com.zentelix.liangma.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zentelix.liangma.R;
import com.zentelix.liangma.wigets.CirclePageIndicator;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WhatsNewActivity_
  extends WhatsNewActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * This notifier belongs to this activity. Every setContentView overload fires it, so
   * onViewChanged runs again after each content change.
   */
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.pageIndicator = ((CirclePageIndicator)hasViews.findViewById(R.id.what_new_indicator));
    this.viewPager = ((ViewPager)hasViews.findViewById(R.id.what_new_pager));
    View weiboButton = hasViews.findViewById(R.id.btn_login_weibo);
    // Each button is optional: a layout without it simply skips that listener.
    if (weiboButton != null) {
      weiboButton.setOnClickListener(new WeiboLoginClickListener(this));
    }
    View loginButton = hasViews.findViewById(R.id.btn_what_new_login);
    if (loginButton != null) {
      loginButton.setOnClickListener(new LoginClickListener(this));
    }
    View guangButton = hasViews.findViewById(R.id.btn_what_new_guang);
    if (guangButton != null) {
      guangButton.setOnClickListener(new GuangClickListener(this));
    }
    // initViews is called last, so it sees pageIndicator and viewPager already assigned.
    initViews();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // viewHelper is made the current notifier while super.onCreate runs, so this activity
    // registers on it. The previous notifier is restored afterwards so other classes keep theirs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after the notifier is restored, and the override below then triggers
    // onViewChanged.
    setContentView(R.layout.activity_whatnew);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Only below SDK 5 is the first back press, not a repeat, turned into onBackPressed, since
    // newer versions handle back on their own. Every event still goes on to super.onKeyDown.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Notifying after super.setContentView means the new views exist when onViewChanged looks them
    // up.
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view)
  {
    super.setContentView(view);
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.viewHelper.notifyViewChanged(this);
  }
}
