/*
 * Shows a fixed about screen from its layout, with the action-bar title taken from a string
 * resource and the up arrow turned on.
 */
package com.zentelix.liangma.profile.setting;

import android.os.Bundle;

import com.zentelix.liangma.R;
import com.zentelix.liangma.base.BaseActivity;

public class AboutLiangMaActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_liang_ma);
        getSupportActionBar().setTitle(getString(R.string.title_activity_about_liang_ma));
        // Only makes the up arrow visible; this class does not handle taps on it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
