package com.zentelix.liangma.profile.setting;

import android.view.View;

final class MobileRegistClickListener3 implements View.OnClickListener {
    private MobileRegistActivity_ activity;

    MobileRegistClickListener3(MobileRegistActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.handleClick(v);
    }
}
