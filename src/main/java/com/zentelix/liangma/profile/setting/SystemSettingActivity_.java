/*
 * Binds SystemSettingActivity to its layout and fills in the screen. Each setContentView call
 * notifies viewNotifier, whose onViewChanged looks up the views, attaches a listener to each of
 * the five entries and sets up the action bar. It enables password change only when the current
 * user's platform type is "0", and it sums the sizes of the image loader's disk-cache files for
 * display. onCreate routes listener registration to this instance's notifier while the parent
 * onCreate runs, restores the old notifier and then sets the layout.
 */
package com.zentelix.liangma.profile.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.util.FormatUtils;

import java.io.File;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SystemSettingActivity_ extends SystemSettingActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    @Override
    public final void onViewChanged(HasViews hasViews) {
        updatePwdLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_update_pwd);
        cacheSizeView = (TextView) hasViews.findViewById(R.id.tv_cache);
        {
            View view = hasViews.findViewById(R.id.rl_clean_data);
            if (view != null) {
                // Entries missing from the layout are skipped rather than causing a failure.
                view.setOnClickListener(new CacheClearClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_update_pwd);
            if (view != null) {
                view.setOnClickListener(new UpdatePwdClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_feekback);
            if (view != null) {
                view.setOnClickListener(new FeedBackClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_user_agreement);
            if (view != null) {
                view.setOnClickListener(new UserAgreementClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_about_liangma);
            if (view != null) {
                view.setOnClickListener(new AboutLiangMaClickListener(this));
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("系统设置");
        // The entry starts disabled. AppContext.currentUser must already be set at this point,
        // because its platform type is read directly.
        updatePwdLayout.setEnabled(false);
        // Only the exact string "0" enables the entry; any other value, including null, leaves it
        // disabled.
        if("0".equals(AppContext.currentUser.getPlatform_type())){
            updatePwdLayout.setEnabled(true);
        }
        getSupportActionBar().setTitle("系统设置");
        File cacheDir = NetworkUtil.imageLoader.getDiskCache().getDirectory();
        // Stays 0 when the cache path is not a directory, so the screen then shows a size of zero.
        long fileTotalSize = 0;
        // Adds up File.length of each direct entry. For example, files of 1,000, 2,000 and 500
        // bytes give 3,500, which formatFileSize turns into display text.
        if (cacheDir.isDirectory()) {
            File[] files = cacheDir.listFiles();

            for (int i = 0; i < files.length; i++) {
                fileTotalSize += files[i].length();
            }
        }
        // The size is measured only when the views are bound.
        cacheSizeView.setText(FormatUtils.formatFileSize(fileTotalSize));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Makes viewNotifier current so that the registration on the next line goes to it; the
        // previous notifier is restored once the parent onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_system_setting);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK 5 does a first, non-repeated back press call onBackPressed here. The key
        // event is still passed on to the parent.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies only after the parent has set the content, so the
        // lookups in onViewChanged find the new views.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }
}
