/*
 * Last step of the avatar chain. When the user edit succeeds, it reaches the setting activity
 * through UploadResultHandler and AvatarUploadCallback and calls saveProfile.
 */
package com.zentelix.liangma.ui.profile;

import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

final class UserInfoSavedCallback implements ResponseCallback {
    private UploadResultHandler parent;

    UserInfoSavedCallback(UploadResultHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void onResponse(JSONObject response) {
        parent.parent.activity.saveProfile();
    }

    @Override
    public final boolean onError(int errorCode) {
        return false;
    }
}
