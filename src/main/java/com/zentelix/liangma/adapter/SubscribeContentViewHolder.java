/*
 * Holds a content row's views; fields absent from its layout stay null.
 */
package com.zentelix.liangma.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SubscribeContentViewHolder {
  ImageView icon;
  TextView title;
  TextView date;
}
