/*
 * Passes clicks on the guang button of the what's-new screen to the activity's shared
 * onButtonClick, together with the clicked view.
 */
package com.zentelix.liangma.ui;

import android.view.View;

final class GuangClickListener
  implements View.OnClickListener
{
  private WhatsNewActivity_ activity;

  GuangClickListener(WhatsNewActivity_ activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.onButtonClick(view);
  }
}
