/*
 * Forwards the clicked view to ProfileSetting2Activity_.handleClick, so this screen's click
 * handling lives in that one method.
 */
package com.zentelix.liangma.ui.profile;

import android.view.View;

final class SettingAstroClickListener implements View.OnClickListener {
    private ProfileSetting2Activity_ activity;

    SettingAstroClickListener(ProfileSetting2Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.handleClick(view);
    }
}
