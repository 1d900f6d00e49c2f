/*
 * Caches a category header row's title and expand indicator so they are looked up once.
 */
package com.zentelix.liangma.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class GroupViewHolder {
    ImageView indicatorView;
    TextView titleView;
}
