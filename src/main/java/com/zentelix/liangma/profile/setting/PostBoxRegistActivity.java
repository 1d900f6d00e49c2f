/*
 * Registers an account with a mail address and password. onCreate binds the register button and
 * two inputs and makes this activity the button's click listener. onClick checks the mail format
 * and a six-character minimum for the password, MD5-hashes the password, and posts the account and
 * hash with a loading indicator. It hands the response to PostBoxRegistCallback. login() passes
 * its credentials to LoginHelper with a NavigateAfterPostBoxRegistRunnable that holds this
 * activity.
 */
package com.zentelix.liangma.profile.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zentelix.liangma.R;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.net.http.LoginHelper;
import com.zentelix.liangma.util.CommonUtils;
import com.sina.weibo.sdk.utils.MD5;

import org.json.JSONException;
import org.json.JSONObject;

public class PostBoxRegistActivity extends BaseActivity{
    private Button registerButton;
    private EditText mailInput;
    private EditText pwdInput;

    // Logs in with the account that has just been registered.
    void login(String account, String password) {
        LoginHelper.login(0, account, password, true, new NavigateAfterPostBoxRegistRunnable(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_box);
        getSupportActionBar().setTitle("绑定邮箱");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        registerButton = (Button) findViewById(R.id.btn_register);
        mailInput = (EditText) findViewById(R.id.et_register_account);
        pwdInput = (EditText) findViewById(R.id.et_register_pwd);
        // Passing this compiles only because BaseActivity is a View.OnClickListener; the onClick
        // below is the callback it receives.
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the register button is handled, so any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_register:
                String mail = mailInput.getText().toString().trim();
                String password = pwdInput.getText().toString().trim();
                // The mail is checked before the password. The first failure shows a toast,
                // focuses its field and returns.
                if (!CommonUtils.isEmail(mail)) {
                    CommonUtils.showToast(this, R.string.mail_not_correct);
                    mailInput.requestFocus();
                    return;
                }else {
                    // The length is measured after trimming, so "  abc12 " counts as 5 characters
                    // and is rejected.
                    if (password.length() < 6) {
                        CommonUtils.showToast(this, R.string.pwd_length_short);
                        pwdInput.requestFocus();
                        return;
                    }else {
                        // Only this hex digest goes into the request body.
                        String pwd = MD5.hexdigest(password);
                        try {
                            JSONObject params = new JSONObject();
                            params.put("account", mail);
                            params.put("password", pwd);
                            ActivityStack.sendRequestWithLoading(ApiUrls.registerUrl, params, new PostBoxRegistCallback(this,mail,password));
                        } catch (JSONException e) {
                            // If building the JSON fails, no request is sent and the user sees
                            // nothing.
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }
}
