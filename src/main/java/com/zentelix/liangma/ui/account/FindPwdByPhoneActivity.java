/*
 * Second step of phone-based recovery. On opening it reads the "phone" extra and at once requests
 * a verification code, restarting a one-second Timer each time a code is requested. Completing
 * sends the phone, the MD5 hex digest of the new password and the entered code to the same
 * recovery URL used for e-mail accounts, with a loading indicator. The timer is cancelled in
 * onDestroy.
 */
package com.zentelix.liangma.ui.account;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zentelix.liangma.R;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.util.CommonUtils;
import com.sina.weibo.sdk.utils.MD5;

import java.util.Timer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_find_pwd_by_phone)
public class FindPwdByPhoneActivity extends BaseActivity {
	@ViewById EditText passwordInput;
	@ViewById EditText codeInput;
	@ViewById Button sendCodeButton;
	@ViewById Button completeButton;
	
	private String phone;
	private String password;
	private String verifyCode;
	
	/**
	 * At most one timer is live, because each code request cancels the previous one before
	 * scheduling a new one.
	 */
	Timer countdownTimer;
	Handler handler = new FindPwdByPhoneCountdownHandler(this);
	
	@AfterViews
	final void initViews() {
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		sendCodeButton.setEnabled(true);
		// Needs the launching Intent to carry extras, since getExtras() is dereferenced without a
		// check.
		phone = getIntent().getExtras().getString("phone");
		// Works because sendCodeButton is bound to btn_get_verify_code, so this call takes the
		// code-request branch as soon as the screen opens.
		onButtonClick(sendCodeButton);
		
	}
	
	@Click({R.id.btn_get_verify_code, R.id.btn_findpwd_complete})
	final void onButtonClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_verify_code:
			sendCodeButton.setEnabled(false);
			if (countdownTimer != null) {
				countdownTimer.cancel();
				// purge drops the cancelled tasks from the old timer's queue.
				countdownTimer.purge();
			}
			countdownTimer = new Timer();
			// The first run is immediate (delay 0), and later runs come every 1000 ms.
			countdownTimer.scheduleAtFixedRate(new FindPwdByPhoneCountdownTask(this), 0, 1000);
			
			try {
				Log.v("...", "getVerifyCode");
				JSONObject json = new JSONObject();
				json.put("mobilephone", phone);
				json.put("type", 2);

				// Uses sendRequest, without the loading indicator that the final submit uses.
				ActivityStack.sendRequest(ApiUrls.getCodeUrl, json,
						new FindPwdByPhoneSendCallback(this));

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
		case R.id.btn_findpwd_complete:
			password = passwordInput.getText().toString().trim();
			verifyCode = codeInput.getText().toString().trim();
			// Both checks count characters after trimming; for example "12345" fails with
			// pwd_length_short and focus returns to the field.
			if (password.length() < 6) {
				CommonUtils.showToast(FindPwdByPhoneActivity.this, R.string.pwd_length_short);
				passwordInput.requestFocus();
				return;
			}
			if (verifyCode.length() < 6) {
				CommonUtils.showToast(FindPwdByPhoneActivity.this, R.string.code_not_correct);
				codeInput.requestFocus();
				return;
			}

			String account = this.phone;
			String hashedPassword = MD5.hexdigest(password);
			String code = verifyCode;

			try {
				JSONObject json = new JSONObject();
				json.put("account", account);
				json.put("password", hashedPassword);
				json.put("verifycode", code);
				ActivityStack.sendRequestWithLoading(ApiUrls.findPasswordUrl,
						json, new FindPwdByPhoneCallback(FindPwdByPhoneActivity.this));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The countdown must not outlive the screen.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}
}
