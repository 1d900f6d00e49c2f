package com.zentelix.liangma.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.wigets.RoundedImageView;

/**
 * Caches the avatar, photo and text views of one feed row.
 */
final class FeedsViewHolder {
  RoundedImageView avatar;
  ImageView photo;
  TextView name;
  TextView title;
  TextView group;
}
