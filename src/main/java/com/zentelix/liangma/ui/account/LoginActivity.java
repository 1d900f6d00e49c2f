/*
 * Login screen. Its click handler opens phone registration or password recovery, or starts Weibo
 * SSO authorization. For a login, it checks the e-mail or phone account and a password of at least
 * six characters, then hands the account and the MD5 hex digest of the password to LoginHelper.
 * The SsoHandler kept from authorization receives onActivityResult. The back key is passed on only
 * when pressed again within five seconds.
 */
package com.zentelix.liangma.ui.account;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zentelix.liangma.R;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.http.LoginHelper;
import com.zentelix.liangma.share.WeiboShareHelper;
import com.zentelix.liangma.util.CommonUtils;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.utils.MD5;

import java.util.Date;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
	@ViewById Button phoneRegisterButton;
	@ViewById EditText accountInput;
	@ViewById EditText passwordInput;
	@ViewById Button findPasswordButton;
	private WeiboShareHelper sinaAuth;
	private SsoHandler ssoHandler;

	/**
	 * Starts at 0, so the first back press always exceeds the 5000 ms window.
	 */
	private long lastBackPressTime;
	
	private String account;
	private String password;

	@Click({R.id.btn_phone_register, R.id.btn_find_password, R.id.btn_login,
		R.id.btn_login_sina})
	final void onLoginButtonClick(View v) {
		switch (v.getId()) {
		//  通过手机注册
		case R.id.btn_phone_register:
			startActivity(new Intent(this, PhoneRegisterActivity_.class));
			break;
			//忘记密码
		case R.id.btn_find_password:
			startActivity(new Intent(this, FindPasswordActivity_.class));
			break;
			//登录
		case R.id.btn_login:
			account = accountInput.getText().toString().trim();
			password = passwordInput.getText().toString().trim();

			// 账号为邮箱或手机号
			if (account.contains("@")) {
				// Reached only for input containing "@"; other input gets the phone check instead,
				// the same split that password recovery uses.
				if (!CommonUtils.isEmail(account)) {
					CommonUtils.showToast(LoginActivity.this,
							"请输入正确的邮箱");
					accountInput.requestFocus();
					return;
				}
			} else {
				if (!CommonUtils.isPhoneNumber(account)) {
					CommonUtils.showToast(LoginActivity.this, "账号格式不正确");
					accountInput.requestFocus();
					return;
				}
			}

			if (password.length() < 6) {
				CommonUtils.showToast(LoginActivity.this, R.string.pwd_length_short);
				passwordInput.requestFocus();
				return;
			}

			LoginHelper.login(0, account, MD5.hexdigest(password), true, new LoginSuccessRunnable(this));
			
			break;
		case R.id.btn_login_sina:
			sinaAuth = new WeiboShareHelper(this);
			// Kept so onActivityResult can forward the authorization result; execution then falls
			// into default, which does nothing.
			ssoHandler = sinaAuth.authorize();

		default:

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SSO 授权回调, 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = new Date().getTime();
			// For example, a first press at 100000 ms shows the toast and is consumed. A second
			// press at 103000 (3000 ≤ 5000) goes to the superclass, while one at 106000 would show
			// the toast again and reset the time.
			if (currentTime - lastBackPressTime > 5000) {
				CommonUtils.showToast(this, "再点一次退出应用");
				lastBackPressTime = currentTime;
				return true;
			} else
				return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

}
