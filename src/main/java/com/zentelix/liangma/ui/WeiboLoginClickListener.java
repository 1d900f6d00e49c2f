/*
 * Passes clicks on the Weibo login button to the what's-new activity's shared onButtonClick,
 * together with the clicked view.
 */
package com.zentelix.liangma.ui;

import android.view.View;

final class WeiboLoginClickListener
  implements View.OnClickListener
{
  private WhatsNewActivity_ activity;

  WeiboLoginClickListener(WhatsNewActivity_ activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.onButtonClick(view);
  }
}
