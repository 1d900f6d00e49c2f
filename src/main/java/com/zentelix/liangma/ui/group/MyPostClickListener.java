/*
 * Forwards a tap on the my-posts row to SettingViewsFragment.onSettingClick, which picks the
 * screen to open by the view's id.
 */
package com.zentelix.liangma.ui.group;

import android.view.View;

final class MyPostClickListener
  implements View.OnClickListener
{
  private SettingViewsFragment fragment;

  MyPostClickListener(SettingViewsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    this.fragment.onSettingClick(view);
  }
}
