/*
 * Shows a success toast when a report request succeeds. Errors get no message of their own, and
 * onError just returns false.
 */
package com.zentelix.liangma.ui.thread;

import com.zentelix.liangma.R;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

final class PostReportResponseHandler implements ResponseCallback {

    private PostActivity activity;

    PostReportResponseHandler(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        activity.showToast(R.string.report_success);
    }

    @Override
    public final boolean onError(int status) {
        return false;
    }
}
