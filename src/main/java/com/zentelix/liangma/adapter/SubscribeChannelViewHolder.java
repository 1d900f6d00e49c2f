/*
 * Caches the child views of one channel row so recycled rows skip findViewById.
 */
package com.zentelix.liangma.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class SubscribeChannelViewHolder {
  ImageView icon;
  TextView name;
  TextView detail;
  TextView updateTime;
  ImageView newMsg;
  Button changeButton;
}
