/*
 * Takes the token and key returned for a background upload and hands them, with the activity's
 * current cameraFile, to uploadImage. A response missing either field only prints the stack trace.
 */
package com.zentelix.liangma.ui.profile;

import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class BgUploadTokenCallback implements ResponseCallback {
    private ProfileBgActivity activity;

    BgUploadTokenCallback(ProfileBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            String token = response.getString("token");
            String key = response.getString("key");
            activity.uploadImage(token, key, activity.cameraFile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onError(int errorCode) {
        return false;
    }
}
