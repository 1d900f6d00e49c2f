/*
 * Passes the tapped row's position from the group list to MyGroupFragment.openGroupThread; the
 * view and row id arguments are ignored.
 */
package com.zentelix.liangma.ui.group;

import android.view.View;
import android.widget.AdapterView;

final class MyGroupItemClickListener
  implements AdapterView.OnItemClickListener
{
  private MyGroupFragment fragment;

  MyGroupItemClickListener(MyGroupFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.fragment.openGroupThread(position);
  }
}
