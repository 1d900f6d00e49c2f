/*
 * Calls activity.saveProfile once the server accepts the settings. The response body is not read,
 * and onError returns false for every code.
 */
package com.zentelix.liangma.ui.profile;

import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

final class SettingSavedCallback implements ResponseCallback {
    private ProfileSetting2Activity activity;

    SettingSavedCallback(ProfileSetting2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        activity.saveProfile();
    }

    @Override
    public final boolean onError(int errorCode) {
        return false;
    }
}
