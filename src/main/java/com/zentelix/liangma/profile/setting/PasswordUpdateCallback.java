/*
 * Handles the change-password response for UpdatePwdActivity. Only status "0" shows a success
 * toast, and the activity stays open in every case.
 */
package com.zentelix.liangma.profile.setting;

import android.widget.Toast;

import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class PasswordUpdateCallback implements ResponseCallback {
    private UpdatePwdActivity activity;

    PasswordUpdateCallback(UpdatePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(int code) {
        return false;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        try {
            // Other statuses give no feedback. A response without a status field throws
            // JSONException, which is just printed.
            if ("0".equals(jsonObject.getString("status"))) {
                Toast.makeText(activity, "密码修改成功", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
