package com.zentelix.liangma.profile.setting;

import android.view.View;

final class MobileRegistSubmitClickListener implements View.OnClickListener {
    private MobileRegistActivity_ activity;

    MobileRegistSubmitClickListener(MobileRegistActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.handleClick(v);
    }
}
