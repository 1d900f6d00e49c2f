/*
 * Wires MobileRegistActivity to its layout. Every setContentView call notifies viewNotifier, which
 * runs onViewChanged to look up the four input views by id, attach a click listener to each button
 * and set up the action bar. onCreate makes this instance's notifier current while the parent
 * onCreate runs, so the listener registration lands on it. It then restores the previous notifier
 * and sets the layout, which starts the binding.
 */
package com.zentelix.liangma.profile.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentelix.liangma.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MobileRegistActivity_ extends MobileRegistActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Field names differ from the layout ids, so renaming an id in the layout must also be
        // done here.
        verifyCodeButton = (Button) hasViews.findViewById(R.id.btn_get_verify_code);
        pwdInput = (EditText) hasViews.findViewById(R.id.et_register_pwd);
        codeInput = (EditText) hasViews.findViewById(R.id.et_register_code);
        accountView = (TextView) hasViews.findViewById(R.id.et_register_account);
        View view_btn_mail_register = hasViews.findViewById(R.id.btn_mail_register);
        // The null checks let a layout without a given button still load. The four field lookups
        // above have no such check.
        if (view_btn_mail_register!= null) {view_btn_mail_register.setOnClickListener(new MobileRegistMailClickListener(this));}
        View view_btn_get_verify_code = hasViews.findViewById(R.id.btn_get_verify_code);
        if (view_btn_get_verify_code!= null) {view_btn_get_verify_code.setOnClickListener(new MobileRegistCodeClickListener(this));}
        View view_btn_register = hasViews.findViewById(R.id.btn_register);
        if (view_btn_register!= null) {view_btn_register.setOnClickListener(new MobileRegistSubmitClickListener(this));}
        getSupportActionBar().setTitle("绑定手机");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs on every binding, so a code button disabled by an earlier countdown is enabled
        // again whenever the content is set.
        verifyCodeButton.setEnabled(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Makes viewNotifier current so that the registration on the next line goes to it and not
        // to whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored right after the parent onCreate, so this one is
        // current only during that call.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which fills in the view fields the parent's
        // click handling uses.
        setContentView(R.layout.activity_mobile_regist);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK 5 does a first, non-repeated back press call onBackPressed here. In every
        // case the key event is still passed on to the parent.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies only after the parent has set the content, so the
        // lookups in onViewChanged find the new views.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }
}
