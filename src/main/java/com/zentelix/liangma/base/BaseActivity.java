package com.zentelix.liangma.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.zentelix.liangma.net.ActivityStack;

/**
 * Base of every screen: keeps the activity stack, shows toasts and stops refresh spinners.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
	public String tag = getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.push(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.finishActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// The view binders call the plain form.
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	@Override
	public void onClick(View view) {
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/** Stops the spinner a second later, so that it is seen. */
	public static void stopRefreshing(SwipeRefreshLayout layout) {
		if (layout != null && layout.isRefreshing()) {
			new Handler().postDelayed(new RefreshStopper(layout), 1000);
		}
	}
}
