/*
 * After a successful phone registration, logs the user in with the phone and password captured
 * when this callback was built, so the user does not have to enter them again.
 */
package com.zentelix.liangma.profile.setting;

import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

final class MobileRegistCallback implements ResponseCallback {
    private MobileRegistActivity activity;
    private final String phone;
    private final String password;

    MobileRegistCallback(MobileRegistActivity activity, String phone, String password) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        // The password goes to login exactly as it was given to the constructor; nothing is hashed
        // here.
        activity.login(phone, password);
    }

    @Override
    public final boolean onError(int code) {
        // Always returns false; errors are not handled here.
        return false;
    }
}
