/*
 * Subclass that binds FindPwdByPhoneActivity to its layout. Each setContentView triggers
 * onViewChanged, which looks up the two inputs and two buttons, attaches their listeners and then
 * runs initViews. Because the setContentView in onCreate is that trigger, the screen's first code
 * request is sent from here.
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
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindPwdByPhoneActivity_ extends FindPwdByPhoneActivity implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Only init_ and super.onCreate run under this activity's notifier; the previous notifier
		// is restored before the layout is set.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_find_pwd_by_phone);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		this.viewNotifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		this.viewNotifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		this.viewNotifier.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		this.passwordInput = ((EditText) hasViews.findViewById(R.id.et_findpwd_pwd));
		this.codeInput = ((EditText) hasViews.findViewById(R.id.et_findpwd_code));
		this.sendCodeButton = ((Button) hasViews.findViewById(R.id.btn_get_verify_code));
		this.completeButton = ((Button) hasViews.findViewById(R.id.btn_findpwd_complete));

		View view;
		view = hasViews.findViewById(R.id.btn_get_verify_code);
		// Listeners are attached only when the view exists; the field assignments above are not
		// checked.
		if (view != null)
			view.setOnClickListener(new FindPwdByPhoneCodeClickListener(this));
		view = hasViews.findViewById(R.id.btn_findpwd_complete);
		if (view != null)
			view.setOnClickListener(new FindPwdByPhoneCompleteClickListener(this));
		// Called last because initViews uses sendCodeButton and the action bar; calling
		// setContentView again reruns it and sends another code request.
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below SDK 5, the first back press (repeat count 0) calls onBackPressed, and the key goes
		// to the superclass either way.
		if (SdkVersionHelper.getSdkInt() < 5) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (event.getRepeatCount() == 0) {
					onBackPressed();
				}
				break;
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
