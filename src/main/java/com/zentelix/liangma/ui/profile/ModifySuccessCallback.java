/*
 * Runs after the server accepts a new background. It shows a success toast, returns the uploaded
 * key to the caller with result code 2 and closes the activity.
 */
package com.zentelix.liangma.ui.profile;

import android.content.Intent;

import com.zentelix.liangma.net.http.ResponseCallback;
import com.zentelix.liangma.util.CommonUtils;

import org.json.JSONObject;

final class ModifySuccessCallback implements ResponseCallback {
    private ProfileBgActivity activity;
    private final String key;

    ModifySuccessCallback(ProfileBgActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public final void onResponse(JSONObject response) {
        CommonUtils.showToast(activity, "修改成功!");
        Intent intent = new Intent(activity, ProfileActivity_.class);
        // The key comes from the constructor, not from the response, which is never read.
        intent.putExtra("key", key);
        activity.setResult(2, intent);
        activity.finish();
    }

    @Override
    public final boolean onError(int errorCode) {
        return false;
    }
}
