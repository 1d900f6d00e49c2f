package com.zentelix.liangma.profile.setting;

import android.view.View;

final class SystemSettingClickListener2 implements View.OnClickListener {
    private SystemSettingActivity_ activity;

    SystemSettingClickListener2(SystemSettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onSettingClick(v);
    }
}
