/*
 * Registers an account by e-mail. After an e-mail check and a six-character minimum password, it
 * posts the address and the MD5 hex digest of the password to the register URL, with a loading
 * indicator. The callback also receives the address and the plain trimmed password, and
 * loginAfterRegister passes them to LoginHelper to sign in. The screen can also switch to phone
 * registration or start Weibo SSO, whose handler receives onActivityResult.
 */
package com.zentelix.liangma.ui.account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zentelix.liangma.R;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.net.http.LoginHelper;
import com.zentelix.liangma.share.WeiboShareHelper;
import com.zentelix.liangma.util.CommonUtils;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.utils.MD5;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过邮箱注册
 */
@EActivity(R.layout.activity_mail_register)
public class MailRegisterActivity extends BaseActivity {
	@ViewById EditText emailInput;
	@ViewById EditText passwordInput;
	
	private WeiboShareHelper sinaAuth;
	private SsoHandler ssoHandler;
	
	private String email;
	private String password;
	
	/** 用给定的账号和密码登录 */
	static void loginAfterRegister(MailRegisterActivity activity, String account, String pwd) {
		// pwd is forwarded unchanged, while LoginActivity passes an MD5 digest in this position,
		// so the caller decides what login receives.
		LoginHelper.login(0, account, pwd, true, new MailRegisterSuccessRunnable(activity));
	}
	
	@Click({R.id.btn_phone_register, R.id.btn_register, R.id.btn_login_sina})
	final void onMailRegisterButtonClick(View v) {
		switch (v.getId()) {
    	// 通过手机注册
    	case R.id.btn_phone_register:
    		startActivity(new Intent(this,
    				PhoneRegisterActivity_.class));
    		// Finishing replaces this screen, so pressing back from phone registration does not
    		// return here.
    		finish();
    		break;
    	case R.id.btn_register:
    		email = emailInput.getText().toString().trim();
    		password = passwordInput.getText().toString().trim();
    		
    		if (!CommonUtils.isEmail(email)) {
    			CommonUtils.showToast(this, R.string.mail_not_correct);
                emailInput.requestFocus();
                return;
            }
            
            if (password.length() < 6) {
            	CommonUtils.showToast(this, R.string.pwd_length_short);
                passwordInput.requestFocus();
                return;
            }
            
            String account = email;
            String pwd = password;
            
    		try {
    			JSONObject json = new JSONObject();
    			json.put("account", account);
    			// Only the digest goes to the server; the plain password travels on to the
    			// callback below.
    			json.put("password", MD5.hexdigest(pwd));
    			ActivityStack.sendRequestWithLoading(ApiUrls.registerUrl, json,
    					new MailRegisterCallback(this, account, pwd));

    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    		break;
    	case R.id.btn_login_sina:
    		sinaAuth = new WeiboShareHelper(this);
			// Kept so onActivityResult can forward the authorization result to it.
			ssoHandler = sinaAuth.authorize();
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
	
}
