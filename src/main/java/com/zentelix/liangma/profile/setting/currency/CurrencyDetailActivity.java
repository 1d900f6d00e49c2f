/*
 * Shows the credit history in two tabs, detail and exchange, backed by two fragments that onCreate
 * creates once in a fixed order (0 detail, 1 exchange). The beginFlag extra chooses which fragment
 * is added first. The tab buttons restyle themselves and call showFragment only when the selected
 * fragment type differs from currentFragment.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.zentelix.liangma.R;
import com.zentelix.liangma.base.BaseActivity;

import java.util.ArrayList;

public class CurrencyDetailActivity extends BaseActivity {
	private Button detailButton, exchangeButton;
	private Fragment currentFragment;
	private FragmentTransaction transaction;
	private FragmentManager fragmentManager;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	public void onClick(View v) {
		Drawable draw;
		
		switch (v.getId()) {
		case R.id.btn_currency_detail:
			// updateTabStyles styles the detail tab as selected and the exchange tab as
			// unselected.
			updateTabStyles();

			// The instanceof check skips the replace when the tab is already showing, so repeated
			// taps do not recreate the fragment view.
			if(!(currentFragment instanceof CurrencyDetailFragment)) {
				currentFragment = fragments.get(0);
				showFragment(currentFragment);
			}
			break;
		case R.id.btn_currency_exchange:
			// Mirrors updateTabStyles for the exchange tab; each drawable needs setBounds because
			// setCompoundDrawables does not size it.
			detailButton.setTextColor(getResources().getColor(R.color.color_gray_deep));
			draw = getResources().getDrawable(R.drawable.label_gray);
			draw.setBounds(0, 0, 40, 50);
			detailButton.setCompoundDrawables(draw, null, null, null);
			
			exchangeButton.setTextColor(getResources().getColor(R.color.currency_text));
			draw = getResources().getDrawable(R.drawable.directory_red);
			draw.setBounds(0, 0, 40, 50);
			exchangeButton.setCompoundDrawables(draw, null, null, null);
			if(!(currentFragment instanceof CurrencyExchangeFragment)) {
				currentFragment = fragments.get(1);
				showFragment(currentFragment);
			}
			break;
		}
	}
	
	private void updateTabStyles() {
		// 靚币明细按钮处于点击状态
		detailButton.setTextColor(getResources().getColor(R.color.currency_text));
		Drawable draw = getResources().getDrawable(R.drawable.label_red);
		draw.setBounds(0, 0, 40, 50);
		detailButton.setCompoundDrawables(draw, null, null, null);
		// 兑换明细按钮处于未点击状态
		exchangeButton.setTextColor(getResources().getColor(R.color.color_gray_deep));
		draw = getResources().getDrawable(R.drawable.directory_gray);
		draw.setBounds(0, 0, 40, 50);
		exchangeButton.setCompoundDrawables(draw, null, null, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_currency_detail);
		// 获取数据
		int beginFlag = getIntent().getIntExtra("beginFlag", 0);
		
		detailButton = (Button) findViewById(R.id.btn_currency_detail);
		exchangeButton = (Button) findViewById(R.id.btn_currency_exchange);
		updateTabStyles();
		detailButton.setOnClickListener(this);
		exchangeButton.setOnClickListener(this);
		getSupportActionBar().setTitle("我的靚币记录");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		fragments.add(new CurrencyDetailFragment());
		fragments.add(new CurrencyExchangeFragment());
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		// beginFlag must be 0 or 1; any other value makes ArrayList.get throw
		// IndexOutOfBoundsException.
		currentFragment = fragments.get(beginFlag);
		transaction.add(R.id.fl_container, currentFragment);
		transaction.commit();
		// Opened on the exchange tab: style that tab as selected (the fragment is already shown)
		if (beginFlag == 1) onClick(exchangeButton);
	}

	private void showFragment(Fragment fragment) {
		// A new transaction is begun on each call, because one that has been committed cannot be
		// committed again; replace removes whatever fragment is in the container.
		transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.fl_container, fragment);
		if (transaction != null && !transaction.isEmpty()) {
			transaction.commit();
			transaction = null;
		}
	}
}
