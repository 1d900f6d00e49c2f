/*
 * Receives the result of the background image upload. A failure shows a toast. A success clears
 * the activity's pending cameraFile and passes the returned key, with the current session id, to
 * saveBackground.
 */
package com.zentelix.liangma.ui.profile;

import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class BgUploadHandler extends com.qiniu.upload.UploadCallback {
    private ProfileBgActivity activity;

    BgUploadHandler(ProfileBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exception) {
        CommonUtils.showToast(activity, "背景上传失败!");
    }

    @Override
    public final void onSuccess(JSONObject response) {
        // Cleared before parsing, so even a response without a key drops the file.
        activity.cameraFile = null;

        try {
            String backgroundKey = response.getString("key");
            activity.saveBackground(AppContext.sessionId, backgroundKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
