package com.zentelix.liangma.profile.setting.currency;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a task row's views in its tag so recycled rows skip the lookups.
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
