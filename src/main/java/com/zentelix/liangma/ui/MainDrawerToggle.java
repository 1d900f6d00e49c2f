package com.zentelix.liangma.ui;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.zentelix.liangma.R;

final class MainDrawerToggle
  extends ActionBarDrawerToggle
{
  private MainActivity activity;

  MainDrawerToggle(MainActivity paramMainActivity, Activity paramActivity, DrawerLayout paramDrawerLayout)
  {
    super(paramActivity, paramDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
    this.activity = paramMainActivity;
  }

  /**
   * Both drawer transitions rebuild the options menu so the action bar items can reflect whether
   * the drawer is open.
   */
  @Override
  public final void onDrawerClosed(View paramView)
  {
    this.activity.supportInvalidateOptionsMenu();
  }

  @Override
  public final void onDrawerOpened(View paramView)
  {
    this.activity.supportInvalidateOptionsMenu();
  }
}
