/*
 * Calls MainActivity_.onProfileClick on every click and ignores which view was clicked.
 */
package com.zentelix.liangma.ui;

import android.view.View;

final class MainButtonClickListener
  implements View.OnClickListener
{
  private MainActivity_ activity;

  MainButtonClickListener(MainActivity_ activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.onProfileClick();
  }
}
