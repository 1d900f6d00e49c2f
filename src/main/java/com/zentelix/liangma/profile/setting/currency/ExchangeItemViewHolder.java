package com.zentelix.liangma.profile.setting.currency;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one order row, stored as the row's tag for reuse.
 */
final class ExchangeItemViewHolder {
    ImageView image;
    TextView title;
    TextView price;
    TextView time;
}
