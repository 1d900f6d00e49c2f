package com.zentelix.liangma.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.wigets.RoundedImageView;

/**
 * Caches the avatar, baby icon and text views of one user search row.
 */
final class SearchUserViewHolder {
  RoundedImageView avatarView;
  ImageView sexIconView;
  TextView nameView;
  TextView babyStatusView;
  TextView countView;
}
