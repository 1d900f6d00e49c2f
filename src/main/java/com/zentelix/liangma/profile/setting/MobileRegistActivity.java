/*
 * Registers an account by phone number using three buttons: one requests an SMS verification code,
 * one submits the phone, hashed password and code, and one switches to the mail registration
 * screen. Requesting a code disables the code button and starts a one-second Timer whose
 * CountdownTask is built around this activity, which owns countdownHandler. Each request replaces
 * the Timer, and onDestroy cancels it. Each click reads the inputs again into phone, password and
 * verifyCode, so those fields always hold the values from the last click.
 */
package com.zentelix.liangma.profile.setting;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.net.http.LoginHelper;
import com.zentelix.liangma.util.CommonUtils;
import com.sina.weibo.sdk.utils.MD5;

import java.util.Timer;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_mobile_regist)
public class MobileRegistActivity extends BaseActivity  {
    @ViewById
    Button verifyCodeButton;
    @ViewById
    TextView accountView;
    @ViewById
    EditText pwdInput;
    @ViewById
    EditText codeInput;
    /**
     * Null until the first code request, then replaced by a new Timer on each request.
     */
    Timer countdownTimer;
    Handler countdownHandler = new MobileRegistHandler(this);
    private String phone;
    private String password;
    private String verifyCode;

    // Logs in with the account that has just been registered.
    void login(String account, String password) {
        // Passes the account and password unchanged to LoginHelper.login, together with a
        // NavigateAfterRegistRunnable that holds this activity.
        LoginHelper.login(0, account, password, true, new NavigateAfterRegistRunnable(this));
    }

    /**
     * One method handles all three buttons, and the id of the clicked view picks the branch.
     */
    @Click({R.id.btn_get_verify_code, R.id.btn_register, R.id.btn_mail_register})
    final void handleClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_verify_code:
                phone = accountView.getText().toString().trim();
                // An invalid number stops here, before the button is disabled or a timer is
                // started, so the user can correct it and tap again.
                if (!CommonUtils.isPhoneNumber(phone)) {
                    CommonUtils.showToast(this, R.string.phone_not_correct);
                    accountView.requestFocus();
                    return;
                }else {
                    verifyCodeButton.setEnabled(false);
                    // The old timer is cancelled and purged first; otherwise two tasks would tick
                    // the countdown twice each second.
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer.purge();
                    }
                    countdownTimer = new Timer();
                    // The first tick runs at once (delay 0) and the next ones follow every 1000
                    // ms.
                    countdownTimer.scheduleAtFixedRate(new CountdownTask(this), 0, 1000);
                    try {
                        JSONObject params = new JSONObject();
                        params.put("mobilephone", phone);
                        params.put("type", 1);
                        ActivityStack.sendRequest(ApiUrls.getCodeUrl, params, new CodeSentCallback(this));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.btn_register:
                phone = accountView.getText().toString().trim();
                password = pwdInput.getText().toString().trim();
                verifyCode = codeInput.getText().toString().trim();
                if (!CommonUtils.isPhoneNumber(phone)) {
                    CommonUtils.showToast(this, R.string.phone_not_correct);
                    accountView.requestFocus();
                    return;
                }else {
                    // Checks run in the order phone, password, code. The first failure shows its
                    // toast, focuses that field and returns. For example, a 5-character password
                    // stops here even if the code is also too short.
                    if (password.length() < 6) {
                        CommonUtils.showToast(this, R.string.pwd_length_short);
                        pwdInput.requestFocus();
                        return;
                    }else if(verifyCode.length() < 6){
                        CommonUtils.showToast(this, R.string.code_not_correct);
                        codeInput.requestFocus();
                        return;
                    }else {
                        // Only the MD5 hex digest goes into the request, and the same digest is
                        // handed to MobileRegistCallback along with the phone.
                        String pwd = MD5.hexdigest(password);
                        try {
                            JSONObject params = new JSONObject();
                            params.put("account", phone);
                            params.put("password", pwd);
                            params.put("verifycode", verifyCode);
                            ActivityStack.sendRequestWithLoading(ApiUrls.registerUrl, params, new MobileRegistCallback(this, phone, pwd));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.btn_mail_register:
                // Opens the mail screen in place of this one; finish() removes this screen from
                // the back stack.
                startActivity(new Intent(this,PostBoxRegistActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown must not outlive the screen.
        if (countdownTimer != null) {
            // cancel() stops later ticks, but a tick that is already running may still finish.
            countdownTimer.cancel();
        }
        super.onDestroy();
    }
}
