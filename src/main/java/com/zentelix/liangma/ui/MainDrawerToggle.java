/*
 * Connects the main drawer to the action bar toggle, using the ic_drawer icon and the open and
 * close labels. Each time the drawer finishes opening or closing, the options menu is invalidated
 * so it is rebuilt for the new drawer state.
 */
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

  MainDrawerToggle(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout)
  {
    super(hostActivity, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
    this.activity = activity;
  }

  @Override
  public final void onDrawerClosed(View drawerView)
  {
    this.activity.supportInvalidateOptionsMenu();
  }

  @Override
  public final void onDrawerOpened(View drawerView)
  {
    this.activity.supportInvalidateOptionsMenu();
  }
}
