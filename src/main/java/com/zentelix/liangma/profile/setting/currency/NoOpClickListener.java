/*
 * Click listener whose onClick does nothing, for views that should take clicks without acting on
 * them.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.view.View;

final class NoOpClickListener
    implements android.view.View.OnClickListener
{

    NoOpClickListener()
    {
    }

    public final void onClick(View view)
    {
    }
}
