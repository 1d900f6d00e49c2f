package com.zentelix.liangma.profile.setting;

import com.zentelix.liangma.net.http.ResponseCallback;
import com.sina.weibo.sdk.utils.MD5;

import org.json.JSONObject;

final class PostBoxRegistCallback implements ResponseCallback {
    private PostBoxRegistActivity activity;
    private final String session;
    private final String password;

    PostBoxRegistCallback(PostBoxRegistActivity activity, String session, String password) {
        this.activity = activity;
        this.session = session;
        this.password = password;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        activity.login(session, MD5.hexdigest(password));
    }

    @Override
    public final boolean onError(int code) {
        return false;
    }
}
