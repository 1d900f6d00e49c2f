/*
 * Click handler that dismisses the inviteDialog of the CurrencyItemActivity passed to its
 * constructor.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    private CurrencyItemActivity activity;

    DismissDialogListener(CurrencyItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.inviteDialog.dismiss();
    }
}
