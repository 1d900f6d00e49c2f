package com.zentelix.liangma.profile.setting;

import android.view.View;

final class MobileRegistCodeClickListener implements View.OnClickListener {
    private MobileRegistActivity_ activity;

    MobileRegistCodeClickListener(MobileRegistActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.handleClick(v);
    }
}
