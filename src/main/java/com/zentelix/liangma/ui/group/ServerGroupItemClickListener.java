/*
 * Passes the tapped row's position in the group list to ServerGroupViewsFragment.onGroupItemClick,
 * which opens that group's thread screen.
 */
package com.zentelix.liangma.ui.group;

import android.view.View;
import android.widget.AdapterView;

final class ServerGroupItemClickListener
  implements AdapterView.OnItemClickListener
{
  private ServerGroupViewsFragment fragment;

  ServerGroupItemClickListener(ServerGroupViewsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.fragment.onGroupItemClick(position);
  }
}
