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
  public final void onViewChanged(HasViews paramHasViews)
  {
    this.drawerLayout = ((DrawerLayout)paramHasViews.findViewById(R.id.drawer_layout));
    this.drawerList = ((ListView)paramHasViews.findViewById(R.id.lv_drawer_menu));
    this.drawerList.setOnItemClickListener(new MainItemClickListener(this));
    View profileButton = paramHasViews.findViewById(R.id.tv_drawer_profile);
    if (profileButton != null) {
      profileButton.setOnClickListener(new MainButtonClickListener(this));
    }
    initViews();
  }

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_main);
  }

  @Override
  public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    if ((SdkVersionHelper.getSdkInt() < 5) && (paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  @Override
  public final void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.viewHelper.notifyViewChanged(this);
  }
}
