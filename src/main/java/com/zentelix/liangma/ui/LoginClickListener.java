package com.zentelix.liangma.ui;

import android.view.View;

final class LoginClickListener
  implements View.OnClickListener
{
  private WhatsNewActivity_ activity;

  LoginClickListener(WhatsNewActivity_ paramWhatsNewActivity_)
  {
    this.activity = paramWhatsNewActivity_;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Passes the clicked view to onButtonClick, which is shared with the other buttons.
    this.activity.onButtonClick(paramView);
  }
}
