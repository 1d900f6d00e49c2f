/*
 * Shows the user agreement by loading the URL from the urlAgreement string resource into a
 * WebView. The action bar is titled from title_activity_user_agreement and has up navigation
 * enabled.
 */
package com.zentelix.liangma.profile.setting;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.webkit.WebView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.base.BaseActivity;

public class UserAgreementActivity extends BaseActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set up the action bar.
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.title_activity_user_agreement));
        actionBar.setDisplayHomeAsUpEnabled(true);
        // No layout file is used; the WebView created here becomes the whole content view and
        // fills the window.
        WebView webView = new WebView(this);
        webView.loadUrl(getString(R.string.urlAgreement));
        setContentView(webView);
    }
}
