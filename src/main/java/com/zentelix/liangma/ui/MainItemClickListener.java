package com.zentelix.liangma.ui;

import android.view.View;
import android.widget.AdapterView;

final class MainItemClickListener
  implements AdapterView.OnItemClickListener
{
  private MainActivity_ activity;

  MainItemClickListener(MainActivity_ paramMainActivity_)
  {
    this.activity = paramMainActivity_;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Only the list position is passed on, and the row view and item id are ignored.
    this.activity.onMenuItemSelected(paramInt);
  }
}
