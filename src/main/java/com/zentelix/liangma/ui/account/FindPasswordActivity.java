/*
 * Starts password recovery from one account field. Input containing "@" must pass the e-mail check
 * and is sent to the recovery URL. Other input must pass the phone check and is handed to
 * FindPwdByPhoneActivity_ as the "phone" extra. The static finishOnResume flag closes this screen
 * on its next resume once it has been set.
 */
package com.zentelix.liangma.ui.account;

import android.content.Intent;
import android.widget.EditText;

import com.zentelix.liangma.R;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.util.CommonUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 */
@EActivity(R.layout.activity_find_password)
public class FindPasswordActivity extends BaseActivity {
	/**
	 * Static, so every instance shares it; it is cleared before each attempt and read in onResume.
	 */
	public static boolean finishOnResume;
	/** 账号输入框 */
	@ViewById
	EditText accountInput;

	@Click(R.id.btn_find_password_next)
	final void onNextClicked() {
		// 账号为邮箱，则发送重置邮件；账号为手机号，则发短信
		String account = accountInput.getText().toString().trim();
		int accountType;
		if (account.contains("@")) {
			if (!CommonUtils.isEmail(account)) {
				CommonUtils.showToast(FindPasswordActivity.this, "请输入正确的邮箱");
				accountInput.requestFocus();
				return;
			}
			accountType = 0;
		} else {
			if (!CommonUtils.isPhoneNumber(account)) {
				CommonUtils.showToast(FindPasswordActivity.this, "账号格式不正确");
				accountInput.requestFocus();
				return;
			}
			accountType = 1;
		}

		finishOnResume = false;
		if (accountType == 0) {
			try {
				JSONObject json = new JSONObject();
				json.put("account", account);
				ActivityStack.sendRequestWithLoading(ApiUrls.findPasswordUrl,
						json, new FindPasswordCallback(FindPasswordActivity.this));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Intent intent = new Intent(this,
					FindPwdByPhoneActivity_.class);
			intent.putExtra("phone", account);
			startActivity(intent);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (finishOnResume) {
			// Cleared first so that a later instance of this screen is not closed as well.
			finishOnResume = false;
			finish();
		}
	}
}
