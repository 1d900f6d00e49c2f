/*
 * Closes the reply screen after a reply is accepted, returning the new reply's floor in an Intent
 * with result code 1. Errors are ignored.
 */
package com.zentelix.liangma.ui.thread;

import android.content.Intent;

import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ReplyResultListener implements ResponseCallback {

    private ReplayPostActivity activity;

    ReplyResultListener(ReplayPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {

        try {
            Intent intent = new Intent();
            // Without an integer "floor" in the reply, the activity neither sets a result nor
            // finishes.
            intent.putExtra("floor", jsonObject.getInt("floor"));
            activity.setResult(1, intent);
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onError(int status) {
        return false;
    }
}
