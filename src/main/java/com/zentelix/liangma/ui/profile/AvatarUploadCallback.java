/*
 * Handles the response carrying an avatar upload token and key. It reads both fields and starts an
 * upload of the file held by activity.avatarPicker. It passes an UploadResultHandler built on this
 * callback, so the next steps can reach the same activity.
 */
package com.zentelix.liangma.ui.profile;

import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarUploadCallback implements ResponseCallback {
    final ProfileSetting2Activity activity;

    AvatarUploadCallback(ProfileSetting2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            com.qiniu.upload.UploadOptions opt = new com.qiniu.upload.UploadOptions();
            String token = response.getString("token");
            String key = response.getString("key");
            // The file is read from activity.avatarPicker at this moment, so a missing token or
            // key aborts before the picker is touched.
            com.qiniu.upload.Uploader.upload(activity, token, key, android.net.Uri.fromFile(activity.avatarPicker.getFile()), opt, new UploadResultHandler(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onError(int errorCode) {
        return false;
    }
}
