/*
 * Lets the user type feedback and send it from an action-bar confirm item. onCreate binds the
 * single EditText and onCreateOptionsMenu adds the confirm item. onOptionsItemSelected reads the
 * text and either shows a toast for empty input or calls submitFeedback. submitFeedback posts the
 * content with the current session id through ActivityStack, with a loading indicator, and hands
 * the response to FeedBackResultListener.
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

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {
    private EditText suggestionInput;

    /**
     * Synchronized on the activity, so two calls cannot build and send at the same moment. It does
     * not stop a second tap from sending again once the first call has returned.
     */
    private synchronized void submitFeedback(String str) {
        // The session id is read at call time, so any change since the screen opened is what gets
        // sent.
        String sessionId = AppContext.sessionId;
        try {
            JSONObject params = new JSONObject();
            params.put("content", str);
            params.put("session", sessionId);
            ActivityStack.sendRequestWithLoading(ApiUrls.feedbackUrl, params, new FeedBackResultListener(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setTitle(getString(R.string.title_activity_feed_back));
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        suggestionInput = (EditText) findViewById(R.id.et_suggestion);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.feed_back, menu);
        // The confirm item shows in the bar only when there is room; otherwise it moves to the
        // overflow menu.
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.action_confirm),
                MenuItemCompat.SHOW_AS_ACTION_IF_ROOM
                        | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_confirm) {
            String text = suggestionInput.getText().toString();
            // Empty text is rejected here. The text is not trimmed, so input of a single space
            // passes and is sent.
            if (!"".equals(text) && text != null) {
                submitFeedback(text);
            } else {
                Toast.makeText(this, "请填写需要反馈的内容", Toast.LENGTH_SHORT).show();
                return super.onOptionsItemSelected(item);
            }
        }
        // Every item, including home-up and a submitted confirm, is also passed to the base class.
        return super.onOptionsItemSelected(item);
    }
}
