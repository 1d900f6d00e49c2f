package com.zentelix.liangma.ui;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zentelix.liangma.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds MainActivity's drawer views and clicks once a content view is set.
 */
public final class MainActivity_
  extends MainActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.drawerLayout = ((DrawerLayout)hasViews.findViewById(R.id.drawer_layout));
    this.drawerList = ((ListView)hasViews.findViewById(R.id.lv_drawer_menu));
    this.drawerList.setOnItemClickListener(new MainItemClickListener(this));
    View profileButton = hasViews.findViewById(R.id.tv_drawer_profile);
    if (profileButton != null) {
      profileButton.setOnClickListener(new MainButtonClickListener(this));
    }
    initViews();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_main);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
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
