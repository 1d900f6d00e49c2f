/*
 * Caches one circle child row's three views so getChildView looks them up only once.
 */
package com.zentelix.liangma.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class ChildViewHolder {
    ImageView groupMarkView;
    ImageView iconView;
    TextView titleView;
}
