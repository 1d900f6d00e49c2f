/*
 * Confirms a follow or unfollow request. The action string given at construction selects the
 * toast, and in both cases message 4097 makes the activity's handler reload the follow list.
 */
package com.zentelix.liangma.ui.profile;

import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

final class FollowToggleCallback implements ResponseCallback {
    private ProfileFollowActivity activity;
    private final String action;

    FollowToggleCallback(ProfileFollowActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // Any action other than addFollowUrl counts as an unfollow.
        if (action.equals(ApiUrls.addFollowUrl)) {
            activity.showToast("已关注");
        } else {
            activity.showToast("取消关注");
        }
        activity.handler.sendEmptyMessage(4097);
    }

    @Override
    public final boolean onError(int errorCode) {
        return false;
    }
}
