/*
 * Handles the upload-token reply when a new thread has an image. With status "0" it starts
 * uploading activity.imagePath using the returned token and key. On error it only schedules the
 * loading dialog to close.
 */
package com.zentelix.liangma.ui.thread;

import com.zentelix.liangma.net.http.ResponseCallback;
import com.zentelix.liangma.ui.tool.LoadingDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class PostThreadTokenResponseHandler implements ResponseCallback {

    private PostThreadActivity activity;

    PostThreadTokenResponseHandler(PostThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {

        try {
            String status = jsonObject.getString("status");
            // Any other status, or a missing field, skips the upload and leaves the loading dialog
            // as it is.
            if ("0".equals(status)) {
                String token = jsonObject.getString("token");
                String key = jsonObject.getString("key");
                activity.uploadImage(token, key, activity.imagePath);
            }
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
