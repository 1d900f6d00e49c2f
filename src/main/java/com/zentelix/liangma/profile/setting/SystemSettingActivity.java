/*
 * Lists settings entries and acts on taps: one clears the image caches, and the others open the
 * password, feedback, agreement and about screens. onSettingClick picks a target from the tapped
 * view's id and starts a screen only when one was chosen.
 */
package com.zentelix.liangma.profile.setting;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.http.NetworkUtil;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_system_setting)
public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {
    @ViewById
    TextView cacheSizeView;
    @ViewById
    RelativeLayout updatePwdLayout;
    /**
     * Receives message 0 after both image caches have been cleared; it is built around this
     * activity.
     */
    private Handler cleanHandler = new CacheClearHandler(this);
    @Click({R.id.rl_clean_data, R.id.rl_update_pwd, R.id.rl_feekback, R.id.rl_user_agreement, R.id.rl_about_liangma})
    final void onSettingClick(View view) {
        // Stays null for the clean-data entry, so only the other four entries start a screen.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_clean_data:
                // The disk cache and then the memory cache are cleared on the calling thread
                // before the handler is notified.
                NetworkUtil.imageLoader.clearDiskCache();
                NetworkUtil.imageLoader.clearMemoryCache();
                cleanHandler.sendEmptyMessage(0);
                break;
            case R.id.rl_update_pwd:
                intent = new Intent(this, UpdatePwdActivity.class);
                break;
            case R.id.rl_feekback:
                intent = new Intent(this, FeedBackActivity.class);
                break;
            case R.id.rl_user_agreement:
                intent = new Intent(this, UserAgreementActivity.class);
                break;
            case R.id.rl_about_liangma:
                intent = new Intent(this, AboutLiangMaActivity.class);
                break;

        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
