/*
 * Applies a join or leave reply to the group screen. It flips isMember, then either adds the group
 * to the favorite groups, shows a join toast and sets the button to leave, or removes the group
 * and sets the button to join. Errors are ignored, so isMember keeps its value.
 */
package com.zentelix.liangma.ui.thread;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ThreadJoinResponseHandler implements ResponseCallback {

    private ThreadActivity activity;

    ThreadJoinResponseHandler(ThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        try {
            // Read before the flag is toggled, so a response without "groupId" leaves
            // isMember and the button unchanged.
            String groupId = jsonObject.getString("groupId");
            activity.isMember = !activity.isMember;
            // After the flip, true means the request just made was a join.
            if (activity.isMember) {
                activity.showToast(R.string.join_success);
                AppContext.addFavoriteGroup(groupId);
                activity.groupFlag.setBackgroundResource(R.drawable.bg_gray_thread);
                activity.groupFlag.setText(R.string.leave_circle);
            } else {
                AppContext.removeFavoriteGroup(groupId);
                activity.groupFlag.setBackgroundResource(R.drawable.bg_red_thread);
                activity.groupFlag.setText(R.string.join_circle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onError(int status) {
        return false;
    }
}
