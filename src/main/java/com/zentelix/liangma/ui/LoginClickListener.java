/*
 * Passes clicks on the what's-new login button to the activity's shared onButtonClick, together
 * with the clicked view.
 */
package com.zentelix.liangma.ui;

import android.view.View;

final class LoginClickListener
  implements View.OnClickListener
{
  private WhatsNewActivity_ activity;

  LoginClickListener(WhatsNewActivity_ activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.onButtonClick(view);
  }
}
