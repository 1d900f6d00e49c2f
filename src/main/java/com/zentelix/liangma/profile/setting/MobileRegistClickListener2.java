package com.zentelix.liangma.profile.setting;

import android.view.View;

final class MobileRegistClickListener2 implements View.OnClickListener {
    private MobileRegistActivity_ activity;

    MobileRegistClickListener2(MobileRegistActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.handleClick(v);
    }
}
