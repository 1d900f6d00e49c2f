/*
 * Caches one grid cell's views so recycled cells skip findViewById.
 */
package com.zentelix.liangma.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class UserViewHolder {
  ImageView avatar;
  TextView name;
  TextView babyStatus;
  ImageView sex;
}
