/*
 * Button handler on the exchange-success dialog. It closes the dialog, then opens
 * CurrencyDetailActivity with the extra beginFlag set to 1, using the address activity as the
 * context.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class ExchangeDetailClickListener
    implements android.view.View.OnClickListener
{

    private UserAddressActivity activity;
    private final Dialog dialog;

    ExchangeDetailClickListener(UserAddressActivity useraddressactivity, Dialog dialog1)
    {
        activity = useraddressactivity;
        dialog = dialog1;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
        Intent intent = new Intent(activity, CurrencyDetailActivity.class);
        intent.putExtra("beginFlag", 1);
        activity.startActivity(intent);
    }
}
