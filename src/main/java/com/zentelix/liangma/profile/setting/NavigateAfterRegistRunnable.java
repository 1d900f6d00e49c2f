/*
 * After a mobile registration, picks the next screen from the current user's baby status and
 * always finishes MobileRegistActivity.
 */
package com.zentelix.liangma.profile.setting;

import android.content.Intent;

import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.ui.MainActivity_;
import com.zentelix.liangma.ui.profile.ProfileStatuActivity_;

final class NavigateAfterRegistRunnable implements Runnable {
    private MobileRegistActivity activity;

    NavigateAfterRegistRunnable(MobileRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Status "-1" leads to ProfileStatuActivity_ with isFirst true; any other value, null
        // included, leads to MainActivity_. This requires AppContext.currentUser to be non-null.
        if ("-1".equals(AppContext.currentUser.getBaby_status())) {
            Intent intent = new Intent(activity, ProfileStatuActivity_.class);
            intent.putExtra("isFirst", true);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, MainActivity_.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
