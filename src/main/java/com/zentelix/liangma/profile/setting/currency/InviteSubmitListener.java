/*
 * Submit handler for the invite dialog. An ID that is blank after trimming only shows a toast and
 * keeps the dialog open; otherwise the untrimmed text goes to submitInvitedId and the dialog
 * closes.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.view.View;
import android.widget.Toast;

final class InviteSubmitListener implements View.OnClickListener {
    private CurrencyItemActivity activity;

    InviteSubmitListener(CurrencyItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean bool = "".equals(activity.inviteIdInput.getText().toString().trim());
        if (bool) {
            Toast.makeText(activity, "请填写邀请人ID", Toast.LENGTH_SHORT).show();
        } else {
            String inviteId = activity.inviteIdInput.getText().toString();
            CurrencyItemActivity.submitInvitedId(activity, inviteId);
            activity.inviteDialog.dismiss();
        }
    }
}
