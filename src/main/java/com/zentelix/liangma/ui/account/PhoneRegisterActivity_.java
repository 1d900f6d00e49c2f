/*
 * Subclass of PhoneRegisterActivity that binds views and click listeners once a layout is set.
 * onCreate installs this instance's notifier, then sets the layout. Each setContentView override
 * notifies onViewChanged, which fills the annotated fields, attaches one listener per button and
 * configures the action bar.
 */
package com.zentelix.liangma.ui.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zentelix.liangma.R;

import org.androidannotations.api.SdkVersionHelper;

public final class PhoneRegisterActivity_ extends PhoneRegisterActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in while super.onCreate runs and the previous one is
        // restored afterwards, so the listener registration lands on this activity's notifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the override below, which is what triggers
        // onViewChanged.
        setContentView(R.layout.activity_phone_register);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView forms notify, so the views are bound whichever one a caller
        // uses.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        hasViews.findViewById(R.id.btn_login_sina);
        // Fields are bound before the listeners and the setEnabled call at the end, which would
        // hit null if the lookups ran later.
        this.verifyCodeButton = ((Button) hasViews.findViewById(R.id.btn_get_verify_code));
        this.phoneEditText = ((EditText) hasViews.findViewById(R.id.et_register_account));
        this.passwordEditText = ((EditText) hasViews.findViewById(R.id.et_register_pwd));
        this.codeEditText = ((EditText) hasViews.findViewById(R.id.et_register_code));
        {
            View view = hasViews.findViewById(R.id.btn_mail_register);
            // A layout that lacks one of these buttons just skips its listener.
            if (view!= null) {
                view.setOnClickListener(new PhoneRegisterMailClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_get_verify_code);
            if (view!= null) {
                view.setOnClickListener(new PhoneRegisterCodeClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_register);
            if (view!= null) {
                view.setOnClickListener(new PhoneRegisterSubmitClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_login_sina);
            if (view!= null) {
                view.setOnClickListener(new PhoneRegisterSinaClickListener(this));
            }
        }
        // Sets the action bar title from a fixed literal and shows the home and up arrow.
        getSupportActionBar().setTitle("\u624b\u673a\u6ce8\u518c");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The code button always starts enabled when the views are bound.
        verifyCodeButton.setEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5, a first, non-repeated Back press is sent to onBackPressed
        // explicitly; the event still goes on to super.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

}
