/*
 * Holds a grid cell's image, title and price views for reuse.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.widget.ImageView;
import android.widget.TextView;

final class ExchangeCenterViewHolder {
    ImageView image;
    TextView title;
    TextView price;
}
