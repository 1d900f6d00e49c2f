/*
 * Shows the currency rules from a bundled asset HTML page in a WebView created in code, with
 * built-in zoom controls, used as the whole content view.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.os.Bundle;
import android.webkit.WebView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.base.BaseActivity;

public class CurrencyRuleActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle(R.string.currency_rule);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		WebView wv = new WebView(this);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.loadUrl("file:///android_asset/currency_rule.html");
		setContentView(wv);
	}
}
