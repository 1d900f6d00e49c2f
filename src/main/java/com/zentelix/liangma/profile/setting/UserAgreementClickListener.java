package com.zentelix.liangma.profile.setting;

import android.view.View;

final class UserAgreementClickListener implements View.OnClickListener {
    private SystemSettingActivity_ activity;

    UserAgreementClickListener(SystemSettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onSettingClick(v);
    }
}
