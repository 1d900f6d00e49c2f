/*
 * Exchange center: shows the cached credit total, requests the product list with the session, and
 * hands the activity to ExchangeCenterCallback, which can reach the package-level products,
 * sliders, gridAdapter, bannerPager and pageIndicator. Tapping a grid item opens the product page
 * for that position, and the earn row switches back to the task list.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.model.Product;
import com.zentelix.liangma.model.Slider;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.wigets.CirclePageIndicator;
import com.zentelix.liangma.wigets.ScrollGridView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeCenterActivity extends BaseActivity implements android.widget.AdapterView.OnItemClickListener {
	private String session;
	private TextView creditsView;
	CirclePageIndicator pageIndicator;
	ArrayList<Product> products = new ArrayList<Product>();
	ExchangeCenterAdapter gridAdapter;
	ViewPager bannerPager;
	ArrayList<Slider> sliders = new ArrayList<Slider>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_earn_currency:
			startActivity(new Intent(ExchangeCenterActivity.this, CurrencyActivity.class));
			// Finishing here keeps the two screens from piling up on the back stack when the user
			// moves between them.
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_center);
		getSupportActionBar().setTitle("兑换中心");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		session = AppContext.sessionId;
		JSONObject data = new JSONObject();
		try {
			data.put("session", session);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The request goes out before the views and gridAdapter are assigned below.
		ActivityStack.sendRequestWithLoading(ApiUrls.productListUrl, data, new ExchangeCenterCallback(this));
		creditsView = (TextView) findViewById(R.id.tv_currency_all);
		// Parsing then concatenating turns a value such as "007" into "7"; a non-numeric value
		// throws NumberFormatException.
		creditsView.setText(Integer.parseInt(AppContext.currentUser.getCredits()) + "");
		findViewById(R.id.rl_earn_currency).setOnClickListener(this);
		bannerPager = (ViewPager) findViewById(R.id.vp_group_banner);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.cpi_banner_indicator);

		ScrollGridView gridView = (ScrollGridView) findViewById(R.id.gd_exchange_center);
		gridView.setOnItemClickListener(this);
		gridAdapter = new ExchangeCenterAdapter(this);
		gridView.setAdapter(gridAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(ExchangeCenterActivity.this, ProductInfoActivity_.class);
		// The grid position is used directly as an index into products, so the adapter must show
		// products in the same order.
		intent.putExtra("productId", products.get(position).getId());
		startActivity(intent);
	}
}
