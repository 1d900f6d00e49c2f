/*
 * Second step of the avatar chain. A failed upload shows a toast. A successful one stores the
 * returned key as activity.avatarUrl and then sends buildUploadParams to editUserUrl with a
 * loading indicator. The reply goes to UserInfoSavedCallback, which keeps a reference back through
 * this handler.
 */
package com.zentelix.liangma.ui.profile;

import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadResultHandler extends com.qiniu.upload.UploadCallback {
    final AvatarUploadCallback parent;

    UploadResultHandler(AvatarUploadCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onFailure(Exception exception) {
        CommonUtils.showToast(parent.activity, "头像上传失败!");
    }

    @Override
    public final void onSuccess(JSONObject response) {
        try {
            parent.activity.avatarUrl = response.getString("key");
            ActivityStack.sendRequestWithLoading(ApiUrls.editUserUrl, parent.activity.buildUploadParams(), new UserInfoSavedCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
