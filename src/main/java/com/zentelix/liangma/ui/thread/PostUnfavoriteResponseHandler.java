/*
 * Turns the outcome of a PostActivity network request into a message on activity.handler, so the
 * reaction runs wherever that handler runs rather than in the callback.
 */
package com.zentelix.liangma.ui.thread;

import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

final class PostUnfavoriteResponseHandler implements ResponseCallback {

    private PostActivity activity;

    PostUnfavoriteResponseHandler(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        // 10001 marks success; on error the status itself is sent as the message code.
        activity.handler.sendEmptyMessage(10001);
    }

    @Override
    public final boolean onError(int status) {
        activity.handler.sendEmptyMessage(status);
        // It returns false on every error, after the status message has been queued.
        return false;
    }
}
