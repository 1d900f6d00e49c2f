/*
 * After a successful PostBox registration, logs in with the account and password captured when the
 * request was made.
 */
package com.zentelix.liangma.profile.setting;

import com.zentelix.liangma.net.http.ResponseCallback;
import com.sina.weibo.sdk.utils.MD5;

import org.json.JSONObject;

final class PostBoxRegistCallback implements ResponseCallback {
    private PostBoxRegistActivity activity;
    private final String account;
    private final String password;

    PostBoxRegistCallback(PostBoxRegistActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        // The stored raw password is hashed with MD5.hexdigest here, so login receives the hex
        // digest and not the typed text.
        activity.login(account, MD5.hexdigest(password));
    }

    @Override
    public final boolean onError(int code) {
        // Always returns false.
        return false;
    }
}
