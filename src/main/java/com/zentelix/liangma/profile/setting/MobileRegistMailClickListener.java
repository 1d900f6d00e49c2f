package com.zentelix.liangma.profile.setting;

import android.view.View;

final class MobileRegistMailClickListener implements View.OnClickListener {
    private MobileRegistActivity_ activity;

    MobileRegistMailClickListener(MobileRegistActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.handleClick(v);
    }
}
