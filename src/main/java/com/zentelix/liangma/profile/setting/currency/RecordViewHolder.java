/*
 * Holds the three text views of one credit record row; RecordAdapter keeps it in the row's tag.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.widget.TextView;

final class RecordViewHolder
{

    TextView date;
    TextView money;
    TextView option;

    RecordViewHolder()
    {
    }
}
