package com.zentelix.liangma.profile.setting;

import android.view.View;

final class AboutLiangMaClickListener implements View.OnClickListener {
    private SystemSettingActivity_ activity;

    AboutLiangMaClickListener(SystemSettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onSettingClick(v);
    }
}
