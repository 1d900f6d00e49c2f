/*
 * Forwards a tap on the my-data row to SettingViewsFragment.onSettingClick, which dispatches on
 * the view's id.
 */
package com.zentelix.liangma.ui.group;

import android.view.View;

final class MyDataClickListener
  implements View.OnClickListener
{
  private SettingViewsFragment fragment;

  MyDataClickListener(SettingViewsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    this.fragment.onSettingClick(view);
  }
}
