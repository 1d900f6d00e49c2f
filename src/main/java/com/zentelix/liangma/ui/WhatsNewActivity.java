/*
 * Builds one centred TextView page for each entry of the whatsnew_pages string array and shows the
 * pages in a ViewPager tied to a CirclePageIndicator. onButtonClick picks an action by view id:
 * Weibo sign-in, the login screen, or a guest login with a fresh random UUID.
 */
package com.zentelix.liangma.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.ViewPagerAdapter;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.http.LoginHelper;
import com.zentelix.liangma.share.WeiboShareHelper;
import com.zentelix.liangma.ui.account.LoginActivity_;
import com.zentelix.liangma.wigets.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The pages shown on the first run, with log in, Weibo and browse-as-guest buttons.
 */
public class WhatsNewActivity extends BaseActivity {
	CirclePageIndicator pageIndicator;
	ViewPager viewPager;
	/**
	 * Set only by the Weibo button. It must stay alive until onActivityResult hands it the sign-in
	 * result.
	 */
	private SsoHandler ssoHandler;

	final void initViews() {
		getSupportActionBar().hide();
		List<View> pages = new ArrayList<View>();
		for (String text : getResources().getStringArray(R.array.whatsnew_pages)) {
			TextView page = new TextView(this);
			page.setText(text);
			// setTextSize with a single float uses scaled pixels, so 24 follows the user's font
			// size.
			page.setTextSize(24);
			page.setGravity(Gravity.CENTER);
			pages.add(page);
		}
		viewPager.setAdapter(new ViewPagerAdapter(pages));
		pageIndicator.setViewPager(viewPager);
	}

	void onButtonClick(View view) {
		switch (view.getId()) {
		case R.id.btn_login_weibo:
			ssoHandler = new WeiboShareHelper(this).authorize();
			break;
		case R.id.btn_what_new_login:
			startActivity(new Intent(this, LoginActivity_.class));
			// finish takes these pages off the back stack, so going back from the login screen
			// does not return here.
			finish();
			break;
		case R.id.btn_what_new_guang:
			// a guest account for this device
			LoginHelper.login(3, UUID.randomUUID().toString(), null, true, new WhatsNewGuangTask(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Stays null until the Weibo button is pressed, and activity results before that are
		// ignored.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
