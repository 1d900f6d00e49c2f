package com.zentelix.liangma.profile.setting;

import android.view.View;

final class CacheClearClickListener implements View.OnClickListener {
    private SystemSettingActivity_ activity;

    CacheClearClickListener(SystemSettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onSettingClick(v);
    }
}
