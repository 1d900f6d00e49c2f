/*
 * Forwards a tap on the reply-me row to NotificationViewsFragment.onNotificationItemClick, which
 * resets that count and opens the replies screen.
 */
package com.zentelix.liangma.ui.group;

import android.view.View;

final class ReplyMeClickListener
  implements View.OnClickListener
{
  private NotificationViewsFragment fragment;

  ReplyMeClickListener(NotificationViewsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    this.fragment.onNotificationItemClick(view);
  }
}
