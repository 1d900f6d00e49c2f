/*
 * Subclass that binds FindPasswordActivity to its layout. onCreate installs its own view notifier
 * and then sets the content view, and every setContentView variant calls onViewChanged.
 * onViewChanged looks up the account field, attaches a listener to the Next button and sets up the
 * action bar.
 */
package com.zentelix.liangma.ui.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zentelix.liangma.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindPasswordActivity_ extends FindPasswordActivity implements
		HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier is swapped in only around init_ and super.onCreate, so listeners registered
		// then are tied to this activity; the previous notifier is restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Runs after super.onCreate, because the view lookups in onViewChanged need the layout in
		// place.
		setContentView(R.layout.activity_find_password);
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
		this.accountInput = ((EditText) hasViews.findViewById(R.id.et_find_password_account));

		View view;
		view = hasViews.findViewById(R.id.btn_find_password_next);
		// Guarded in case the layout lacks the button; the action bar calls below have no such
		// guard.
		if (view != null)
			view.setOnClickListener(new FindPasswordClickListener(this));
		getSupportActionBar().setTitle("找回密码");
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below SDK 5, the first back press (not key repeats) calls onBackPressed directly; in
		// every case the event then goes on to the superclass.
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
