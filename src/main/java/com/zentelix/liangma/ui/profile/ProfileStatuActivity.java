/*
 * Lets the user pick one of three baby statuses. Two choices open a detail screen; its result
 * under request code 2 or 3 is repackaged with baby_status and returned with result code 5, the
 * shape ProfileSettingActivity reads under request code 5. On a first launch with status "-1", the
 * screen shows a skip button, drops up navigation and asks for a second back press.
 */
package com.zentelix.liangma.ui.profile;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.ui.MainActivity_;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.acivity_profile_status)
public class ProfileStatuActivity extends BaseActivity {
	@ViewById
	Button skipButton;
	private boolean isFirstLaunch;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
	 * the first press always show it.
	 */
	private long lastBackPressTime;

	// Stores baby status 1 locally and continues with ProfileSetting2Activity.
	static void openProfileSetting2(ProfileStatuActivity activity) {
		// Status 1 is written to currentUser locally only; this method sends nothing to the
		// server.
		AppContext.currentUser.setBaby_status(String.valueOf(1));
		activity.startActivity(new Intent(activity, ProfileSetting2Activity_.class));
		activity.finish();
	}

	@AfterViews
	final void initViews() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.profile_chooce_status );
		this.isFirstLaunch = getIntent().getBooleanExtra("isFirst", false);
		// Both conditions are required. A user who already has a status, or who arrived without
		// the isFirst extra, gets up navigation and no skip button.
		if (("-1".equals(AppContext.currentUser.getBaby_status()))
				&& (this.isFirstLaunch)) {
			this.skipButton.setVisibility(View.VISIBLE);
			actionBar.setDisplayHomeAsUpEnabled(false);
			return;
		}
		this.skipButton.setVisibility(View.GONE);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Click({ R.id.iv_has_baby, R.id.iv_pregnancy, R.id.iv_pre_pregnancy,
			R.id.btn_status_pass })
	final void handleClick(View view) {
		switch (view.getId()) {
		case R.id.iv_has_baby:
			startActivityForResult(new Intent(this,
					ProfileStatuBabyActivity_.class), 3);
			return;
		case R.id.iv_pregnancy:
			startActivityForResult(new Intent(this,
					ProfileStatuPregnantActivity_.class), 2);
			return;
		case R.id.iv_pre_pregnancy:
			// A user who already has a status, or whose platform type is "3", simply gets status 1
			// handed back to the caller in the same result shape.
			if ((!"-1".equals(AppContext.currentUser.getBaby_status()))
					|| ("3".equals(AppContext.currentUser.getPlatform_type()))) {
				Intent intent = new Intent(this,
						ProfileStatuActivity_.class);
				intent.putExtra("baby_status", 1);
				setResult(5, intent);
				finish();
				return;
			}
			// Otherwise status 1 goes straight to the edit endpoint with the session, and the
			// screen closes without waiting for the response.
			JSONObject json = new JSONObject();
			try {
				json.put("session", AppContext.sessionId);
				json.put("baby_status", 1);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			ActivityStack.sendRequestWithLoading(ApiUrls.editUserUrl,
					json, new ProfileStatuSaveCallback(this));

			finish();
			return;

		case R.id.btn_status_pass:
			 Intent intent1 = new Intent(this, MainActivity_.class);
             startActivity(intent1);
             finish();
			return;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, requestCode, data);
		switch (requestCode) {
		default:
			 return;
		case 2:
			if (data != null) {
				Intent intent = new Intent(this, ProfileSettingActivity_.class);
				intent.putExtra("baby_status", 2);
				intent.putExtra("baby_birth",
						data.getLongExtra("baby_birth", System.currentTimeMillis()));
				setResult(5, intent);
			}
			// finish runs even without data; no result was set then, so ProfileSettingActivity's
			// null-data check skips it.
			finish();
			return;

		case 3:
			if (data != null) {
				 Intent intent1 = new Intent(this, ProfileSettingActivity_.class);
				intent1.putExtra("baby_status", 3);
                // -1 is passed on when the detail screen supplied no gender.
                intent1.putExtra("baby_gender", data.getIntExtra("baby_gender", -1));
                intent1.putExtra("baby_birth", data.getLongExtra("baby_birth", System.currentTimeMillis()));
                setResult(5, intent1);
			}
			finish();
		
		}
	}

	// On the first launch without a status, back must be pressed twice within 3 seconds to leave.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		default:
			return super.onKeyDown(keyCode, event);
		case KeyEvent.KEYCODE_BACK:
			if (("-1".equals(AppContext.currentUser.getBaby_status()))
					&& (this.isFirstLaunch)) {
				long l = new Date().getTime();
				// Example: presses at 10000 and 11500 ms. The first is over 3000 past 0, so it
				// shows the toast and records 10000; the second is only 1500 later and falls
				// through to normal back handling.
				if (l - this.lastBackPressTime > 3000L) {
					Toast.makeText(this, "再点一次退出应用", Toast.LENGTH_SHORT).show();
					this.lastBackPressTime = l;
					return true;
				}
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		default:
			return super.onOptionsItemSelected(item);
		case android.R.id.home:
			if (("-1".equals(AppContext.currentUser.getBaby_status()))
					&& (this.isFirstLaunch)) {
				// Returning false leaves the up button unhandled, so it cannot close the screen
				// during the first-launch flow.
				return false;
			}

			finish();
			return super.onOptionsItemSelected(item);
		}

	}
}
