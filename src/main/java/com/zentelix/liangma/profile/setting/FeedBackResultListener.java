/*
 * Handles the feedback submission response. When the server reports status "0", it shows a
 * confirmation toast, opens MainActivity_ and finishes the feedback activity.
 */
package com.zentelix.liangma.profile.setting;

import android.content.Intent;
import android.widget.Toast;

import com.zentelix.liangma.net.http.ResponseCallback;
import com.zentelix.liangma.ui.MainActivity_;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedBackResultListener implements ResponseCallback {
    private FeedBackActivity activity;

    FeedBackResultListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(int code) {
        // Always returns false and handles no error code here.
        return false;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        try {
            // Any other status is silently ignored, so the user stays on the feedback screen. A
            // response with no status key throws JSONException, which is only printed.
            if ("0".equals(jsonObject.getString("status"))) {
                Toast.makeText(activity, "反馈成功　", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, MainActivity_.class);
                activity.startActivity(intent);
                activity.finish();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
