package com.zentelix.liangma.profile.setting;

import android.view.View;

final class MobileRegistClickListener1 implements View.OnClickListener {
    private MobileRegistActivity_ activity;

    MobileRegistClickListener1(MobileRegistActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.handleClick(v);
    }
}
