package com.zentelix.liangma.ui;

import android.view.View;

final class GuangClickListener
  implements View.OnClickListener
{
  private WhatsNewActivity_ activity;

  GuangClickListener(WhatsNewActivity_ paramWhatsNewActivity_)
  {
    this.activity = paramWhatsNewActivity_;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Passes the clicked view to onButtonClick, which is shared with the login buttons.
    this.activity.onButtonClick(paramView);
  }
}
