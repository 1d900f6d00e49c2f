/*
 * Handles the reply to a completed fill-in task. It adds the returned credits to the current
 * user's total, shows a toast and advances the activity's progress counter. While progress stays
 * at or below target, rateView shows progress/target and taskView shows the remaining count; for
 * example, progress 2 with target 5 becomes 3, shown as "3/5" with 2 remaining. Once progress
 * passes target, only taskView changes, to zero remaining.
 */
package com.zentelix.liangma.profile.setting.currency;

import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class FillCompleteCallback implements ResponseCallback {
    private CurrencyItemActivity activity;

    FillCompleteCallback(CurrencyItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // Without "credits" in the reply, nothing below runs: there is no credit change, no
            // toast and no progress step.
            String credit = response.getString("credits");
            String oldCredit = AppContext.currentUser.getCredits();
            // credits are numeric strings: add them rather than joining the text
            String newCredit;
            try {
                newCredit = String.valueOf(Integer.parseInt(oldCredit) + Integer.parseInt(credit));
            } catch (NumberFormatException e) {
                // If either value is not a plain integer, the total is left as it was.
                newCredit = oldCredit;
            }
            AppContext.currentUser.setCredits(newCredit);
            activity.showToast("填写完成");
            // Progress is counted locally, one step per successful reply.
            activity.progress++;
            if (activity.progress > activity.target) {
                activity.taskView.setText("(还有0次待完成)");
            } else {
                String progress = String.valueOf(activity.progress);
                StringBuilder builder = new StringBuilder(progress);
                String target = String.valueOf(activity.target);
                builder.append("/").append(target);
                activity.rateView.setText(builder.toString());
                activity.taskView.setText("(还有" + (activity.target - activity.progress)
                        + "次待完成)");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onError(int errCode) {
        return false;
    }
}
