/*
 * Forwards a tap on the follow row to NotificationViewsFragment.onNotificationItemClick, which
 * picks its action by the tapped view's id.
 */
package com.zentelix.liangma.ui.group;

import android.view.View;

final class FollowClickListener
  implements View.OnClickListener
{
  private NotificationViewsFragment fragment;

  FollowClickListener(NotificationViewsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    this.fragment.onNotificationItemClick(view);
  }
}
