/*
 * Click listener that only dismisses the dialog it was built with; UserAddressActivity uses it for
 * the not-enough-credits dialog.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener
    implements android.view.View.OnClickListener
{

    private final Dialog dialog;

    DismissClickListener(Dialog dialog1)
    {
        dialog = dialog1;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
