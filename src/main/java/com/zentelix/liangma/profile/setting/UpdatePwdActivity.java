/*
 * Lets a signed-in user change their password. The three fields are read when the confirm action
 * is tapped and checked in a fixed order, and only a fully valid entry is sent. Both passwords are
 * hashed with MD5.hexdigest and posted with the current session id through
 * ActivityStack.sendRequestWithLoading. PasswordUpdateCallback then reports the result. findViews
 * must run after setContentView, because the fields stay null until the layout is set.
 */
package com.zentelix.liangma.profile.setting;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.sina.weibo.sdk.utils.MD5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入旧密码和新密码,新密码必须输入2次
 */
public class UpdatePwdActivity extends BaseActivity {

    /**
     * Bound once in findViews and read only from onOptionsItemSelected.
     */
    private EditText oldPwdInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;

    /**
     * Builds the JSON body from session, oldPassword and newPassword, hashing each password before
     * it is put. If put throws JSONException, the exception is printed and no request is sent.
     * synchronized keeps calls on the same activity instance from overlapping.
     */
    private synchronized void updatePassword(String session, String oldPassword,
                                             String newPassword) {
        try {
            JSONObject params = new JSONObject();
            params.put("session", session);
            params.put("oldPassword", MD5.hexdigest(oldPassword));
            params.put("newPassword", MD5.hexdigest(newPassword));
            // Each call creates its own PasswordUpdateCallback bound to this activity.
            ActivityStack.sendRequestWithLoading(
                    ApiUrls.editPasswordUrl, params, new PasswordUpdateCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        // findViews runs right after setContentView so that the lookups find the inflated
        // EditTexts.
        findViews();
        // Set up the action bar.
        final ActionBar actionBar = getSupportActionBar();
        // The theme must supply a support action bar, because the result is used without a null
        // check.
        actionBar.setTitle(getString(R.string.title_activity_update_pwd));
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void findViews() {
        oldPwdInput = (EditText) findViewById(R.id.et_old_pwd);
        newPwdInput = (EditText) findViewById(R.id.et_new_pwd);
        confirmPwdInput = (EditText) findViewById(R.id.et_confirm_pwd);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.update_pwd, menu);
        // 调用android support包中（V4）的方法
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.action_confirm),
                MenuItemCompat.SHOW_AS_ACTION_IF_ROOM
                        | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * 1.新密码和确认密码必须一致
     * 2.输入格式限制（必须2个输入框输入符合要求）
     * 3.保存提交:单击”保存”，提交到服务器
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Checks stop at the first failure and show one toast: old password empty, old shorter
        // than 6, new empty, new shorter than 6, new different from the confirmation. For example,
        // old "abc" stops at the second check. Old "abcdef" with new "123456" and confirm "123457"
        // stops at the last check.
        if (id == R.id.action_confirm) {
            String oldPassword = oldPwdInput.getText().toString();
            String newPassword = newPwdInput.getText().toString();
            String confirmPwd = confirmPwdInput.getText().toString();
            if(oldPassword.length() == 0){
                Toast.makeText(this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
            } else if (oldPassword.length() > 0 && oldPassword.length() < 6) {
                Toast.makeText(this, "旧密码格式不正确", Toast.LENGTH_SHORT).show();
            } else if ("".equals(newPassword)) {
                Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
            } else if (newPassword.length() < 6) {
                Toast.makeText(this, "新密码最少6位", Toast.LENGTH_SHORT).show();
            } else if (!newPassword.equals(confirmPwd)) {
                Toast.makeText(this, "新密码和确认密码不一致", Toast.LENGTH_SHORT).show();
            } else {
                // Reached only when every check passes; the session comes from
                // AppContext.sessionId.
                updatePassword(AppContext.sessionId, oldPassword, newPassword);
            }
        }
        // The superclass result is returned for every item, action_confirm included.
        return super.onOptionsItemSelected(item);
    }
}
