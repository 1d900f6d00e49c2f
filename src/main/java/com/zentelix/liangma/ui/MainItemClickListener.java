/*
 * Passes the tapped position to MainActivity_.onMenuItemSelected. The clicked view and row id are
 * ignored, so only the position identifies the item.
 */
package com.zentelix.liangma.ui;

import android.view.View;
import android.widget.AdapterView;

final class MainItemClickListener
  implements AdapterView.OnItemClickListener
{
  private MainActivity_ activity;

  MainItemClickListener(MainActivity_ activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.activity.onMenuItemSelected(position);
  }
}
