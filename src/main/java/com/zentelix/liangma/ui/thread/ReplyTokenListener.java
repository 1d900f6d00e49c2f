/*
 * Handles the upload-token reply for an image attached to a reply. It closes the loading dialog,
 * then uploads activity.photoFile with the returned token and key.
 */
package com.zentelix.liangma.ui.thread;

import com.zentelix.liangma.net.http.ResponseCallback;
import com.zentelix.liangma.ui.tool.LoadingDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class ReplyTokenListener implements ResponseCallback {

    private ReplayPostActivity activity;

    ReplyTokenListener(ReplayPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        LoadingDialogHelper.scheduleDismiss();
        try {
            // All three fields must be present, because a missing one throws and skips the upload.
            // The status value does not decide whether the upload runs.
            String status = jsonObject.getString("status");
            String token = jsonObject.getString("token");
            String key = jsonObject.getString("key");
            activity.uploadImage(token, key,activity.photoFile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onError(int status) {
        LoadingDialogHelper.scheduleDismiss();
        return false;
    }
}
