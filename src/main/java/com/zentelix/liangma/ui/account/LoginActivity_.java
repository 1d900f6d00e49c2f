/*
 * Subclass that binds LoginActivity to its layout. Each setContentView runs onViewChanged, which
 * looks up the inputs and buttons and attaches one listener per button. It also configures the
 * action bar without an enabled home button and underlines the two link-style buttons. Its
 * onKeyDown runs before LoginActivity's double-press check.
 */
package com.zentelix.liangma.ui.account;

import android.graphics.Paint;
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

public final class LoginActivity_ extends LoginActivity implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier swap covers only init_ and super.onCreate; setContentView runs after the
		// previous notifier is restored.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_login);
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
		this.accountInput = ((EditText) hasViews.findViewById(R.id.et_login_account));
		this.phoneRegisterButton = ((Button) hasViews.findViewById(R.id.btn_phone_register));
		this.passwordInput = ((EditText) hasViews.findViewById(R.id.et_login_pwd));
		this.findPasswordButton = ((Button) hasViews.findViewById(R.id.btn_find_password));
		// Kept local because the Weibo button has no field; it only receives a listener.
		View sinaLoginButton = hasViews.findViewById(R.id.btn_login_sina);

		View view;
		view = hasViews.findViewById(R.id.btn_phone_register);
		if (view != null)
			view.setOnClickListener(new LoginRegisterClickListener(this));
		view = hasViews.findViewById(R.id.btn_find_password);
		if (view != null)
			view.setOnClickListener(new LoginFindPasswordClickListener(this));
		view = hasViews.findViewById(R.id.btn_login);
		if (view != null)
			view.setOnClickListener(new LoginSubmitClickListener(this));
		// Each listener is attached only when its view exists in the layout.
		if (sinaLoginButton != null)
			sinaLoginButton.setOnClickListener(new LoginSinaClickListener(this));
		getSupportActionBar().setTitle("登入晨光");
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// The other account screens enable the up arrow; this one turns the home button off.
		getSupportActionBar().setHomeButtonEnabled(false);
		// ORs the underline flag into the existing paint flags and keeps the others; unlike the
		// listeners, these buttons are dereferenced without a null check.
		phoneRegisterButton.getPaint().setFlags(
				phoneRegisterButton.getPaint().getFlags()
						| Paint.UNDERLINE_TEXT_FLAG);
		findPasswordButton.getPaint().setFlags(
				findPasswordButton.getPaint().getFlags()
						| Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below SDK 5, the first back press calls onBackPressed here before super.onKeyDown
		// reaches LoginActivity's five-second check.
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
