/*
 * Calls the photo view activity's onBackClick on every click, whichever view was clicked.
 */
package com.zentelix.liangma.ui;

import android.view.View;

final class PhotoViewClickListener
  implements View.OnClickListener
{
  private PhotoViewActivity_ activity;

  PhotoViewClickListener(PhotoViewActivity_ activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.onBackClick();
  }
}
