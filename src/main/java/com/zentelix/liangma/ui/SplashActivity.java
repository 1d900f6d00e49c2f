/*
 * Picks the first screen from two private SharedPreferences files and then leaves through either a
 * delayed navigation task or LoginHelper's callback.
 */
package com.zentelix.liangma.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.zentelix.liangma.R;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.http.LoginHelper;
import com.zentelix.liangma.ui.account.LoginActivity_;

/**
 * Launcher: the first run goes to the what's-new pages, a saved session logs in by itself and
 * opens the main screen, anything else goes to the login screen.
 */
public class SplashActivity extends BaseActivity {
	/** How long the splash stays. */
	static final long SPLASH_DELAY = 1000L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		getSupportActionBar().hide();
		SharedPreferences first = getSharedPreferences("liangma_splash", MODE_PRIVATE);
		String session = getSharedPreferences("liangma_token", MODE_PRIVATE).getString("session", null);
		if (!first.getBoolean("whatsnew_shown", false)) {
			// commit writes the flag synchronously before navigating, so later launches skip the
			// what's-new pages even if this run ends early.
			first.edit().putBoolean("whatsnew_shown", true).commit();
			navigateTo(WhatsNewActivity_.class);
		} else if (session != null) {
			// The session is passed as stored, and SplashToMainTask handles the reply; this branch
			// does not use the splash delay.
			LoginHelper.login(4, session, null, false, new SplashToMainTask(this));
		} else {
			navigateTo(LoginActivity_.class);
		}
	}

	void navigateTo(Class target) {
		// new Handler() binds to the main thread that runs onCreate, so SplashNavigationTask runs
		// there after SPLASH_DELAY, 1000 ms.
		new Handler().postDelayed(new SplashNavigationTask(this, target), SPLASH_DELAY);
	}
}
