/*
 * Handles the response to the verification code request. On success it tells the user the code was
 * sent and enables the activity's account field again.
 */
package com.zentelix.liangma.profile.setting;

import com.zentelix.liangma.R;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

final class CodeSentCallback implements ResponseCallback {
    private MobileRegistActivity activity;

    CodeSentCallback(MobileRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        activity.showToast(R.string.code_send_success);
        activity.accountView.setEnabled(true);
    }

    @Override
    public final boolean onError(int code) {
        // Handles no error code itself and always returns false.
        return false;
    }
}
