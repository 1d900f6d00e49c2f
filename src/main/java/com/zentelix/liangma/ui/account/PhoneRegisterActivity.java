/*
 * Phone sign-up screen. Requesting a code validates the phone number, restarts a 30-second
 * countdown on the code button and asks the server for a code. Registering checks the phone, a
 * password of at least 6 characters and a code of at least 6 characters, then sends the MD5 digest
 * of the password. PhoneRegisterCallback logs in on success. A Weibo button starts SSO
 * authorization, whose result comes back through onActivityResult.
 */
package com.zentelix.liangma.ui.account;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zentelix.liangma.R;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.share.WeiboShareHelper;
import com.zentelix.liangma.util.CommonUtils;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.utils.MD5;

import java.util.Timer;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_phone_register)
public class PhoneRegisterActivity extends BaseActivity {
	@ViewById
	Button verifyCodeButton;
	@ViewById
	EditText phoneEditText;
	@ViewById
	EditText passwordEditText;
	@ViewById
	EditText codeEditText;
	private WeiboShareHelper sinaAuthHelper;
	private SsoHandler ssoHandler;
	private String phone;
	private String password;
	private String verifyCode;

	// 计时器
	Timer countdownTimer;
	/**
	 * Package-private, like countdownTimer, because PhoneRegisterCountdownTask reads both
	 * directly.
	 */
	Handler countdownHandler = new PhoneRegisterCountdownHandler(this);

	@Click({ R.id.btn_mail_register, R.id.btn_get_verify_code, R.id.btn_register,
			R.id.btn_login_sina })
	final void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.btn_mail_register:
			// Switching to mail sign-up closes this screen instead of stacking the two.
			startActivity(new Intent(PhoneRegisterActivity.this,
					MailRegisterActivity_.class));
			finish();
			break;

		case R.id.btn_get_verify_code:
			// The phone is stored in a field so it is read once per tap, after trimming spaces.
			phone = phoneEditText.getText().toString().trim();
			if (!CommonUtils.isPhoneNumber(phone)) {
				CommonUtils.showToast(this, R.string.phone_not_correct);
				phoneEditText.requestFocus();
				return;
			}

			// The button stays disabled until the countdown handler sees zero.
			verifyCodeButton.setEnabled(false);

			// 计时器重置
			if (countdownTimer != null) {
				// A second tap before the old countdown ends would otherwise leave two tasks
				// decrementing and posting at once.
				countdownTimer.cancel();
				countdownTimer.purge();
			}

			countdownTimer = new Timer();
			PhoneRegisterCountdownTask countdownTask = new PhoneRegisterCountdownTask(this);
			// Delay 0 and period 1000 ms mean the first tick fires at once showing 29, and the
			// countdown reaches 0 after 30 seconds.
			countdownTimer.scheduleAtFixedRate(countdownTask, 0, 1000);

			// 请求验证码
			try {
				JSONObject codeParams = new JSONObject();
				codeParams.put("mobilephone", phone);
				codeParams.put("type", 1);
				ActivityStack.sendRequest(ApiUrls.getCodeUrl, codeParams,
						new CodeSendCallback(this));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case R.id.btn_register:
			phone = phoneEditText.getText().toString().trim();
			password = passwordEditText.getText().toString().trim();
			verifyCode = codeEditText.getText().toString().trim();

			// Checks run in the order phone, password, code and stop at the first failure,
			// focusing that field; e.g. a 5-character password is rejected even with a valid
			// phone.
			if (!CommonUtils.isPhoneNumber(phone)) {
				CommonUtils.showToast(this, R.string.phone_not_correct);
				phoneEditText.requestFocus();
				return;
			} else if (password.length() < 6) {
				CommonUtils.showToast(this, R.string.pwd_length_short);
				passwordEditText.requestFocus();
				return;
			} else if (verifyCode.length() < 6) {
				CommonUtils.showToast(this, R.string.code_not_correct);
				codeEditText.requestFocus();
				return;
			}

			// One digest serves both the register request and the follow-up login in
			// PhoneRegisterCallback.
			String md5Password = MD5.hexdigest(password);
			try {
				JSONObject registerParams = new JSONObject();
				registerParams.put("account", phone);
				registerParams.put("password", md5Password);
				registerParams.put("verifycode", verifyCode);
				ActivityStack.sendRequestWithLoading(ApiUrls.registerUrl,
						registerParams,
						new PhoneRegisterCallback(this, phone, md5Password));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case R.id.btn_login_sina:
			// 新浪登录按钮使授权
			sinaAuthHelper = new WeiboShareHelper(this);
			// The SSO handler is kept so onActivityResult can pass the authorization result back
			// to it.
			ssoHandler = sinaAuthHelper.authorize();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// SSO 授权回调
		if (ssoHandler != null) {
			// This stays null until the Weibo button has been tapped, so other results pass
			// through untouched.
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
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
