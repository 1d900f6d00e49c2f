package com.zentelix.liangma.profile.setting;

import android.view.View;

final class FeedBackClickListener implements View.OnClickListener {
    private SystemSettingActivity_ activity;

    FeedBackClickListener(SystemSettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onSettingClick(v);
    }
}
