package com.zentelix.liangma.profile.setting;

import android.view.View;

final class SystemSettingClickListener4 implements View.OnClickListener {
    private SystemSettingActivity_ activity;

    SystemSettingClickListener4(SystemSettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onSettingClick(v);
    }
}
