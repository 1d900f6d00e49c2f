package com.zentelix.liangma.profile.setting.currency;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a grid cell's views in its tag so recycled cells skip the lookups.
 */
final class CurrencyViewHolder
{

    ImageView icon;
    TextView rate;
    TextView score;
    TextView title;

    CurrencyViewHolder()
    {
    }
}
