/*
 * Forwards the finish button's view to ProfileSetting2Activity_.handleClick, the same method every
 * setting button uses.
 */
package com.zentelix.liangma.ui.profile;

import android.view.View;

final class SettingFinishClickListener implements View.OnClickListener {
    private ProfileSetting2Activity_ activity;

    SettingFinishClickListener(ProfileSetting2Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.handleClick(view);
    }
}
