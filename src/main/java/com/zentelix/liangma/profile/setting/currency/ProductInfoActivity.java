/*
 * Product detail screen built with AndroidAnnotations: the generated ProductInfoActivity_ is the
 * class that gets started, the @ViewById fields are injected, and loadProduct runs once they are
 * ready. loadProduct sends the session and productId to the product endpoint with
 * ProductInfoCallback; showProduct then fills the photo pager, indicator, name, price, stock and
 * description from product. The address button passes the product to UserAddressActivity, and
 * onRestart refreshes the credit text.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.model.Product;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.wigets.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_product_info)
public class ProductInfoActivity extends BaseActivity {
	Product product;
	@ViewById
	TextView nameView, priceView, stockView, descriptionView, creditsView;
	@ViewById
	ViewPager photoPager;
	List<String> photos;
	@ViewById
	CirclePageIndicator pageIndicator;
	ProductPagerAdapter photoAdapter;
	private String productId;

	static void showProduct(ProductInfoActivity activity) {
		// Clearing before addAll keeps a repeated load from duplicating photos; a new adapter is
		// attached each time.
		activity.photos.clear();
		activity.photos.addAll(activity.product.getPhotos());
		activity.photoAdapter = new ProductPagerAdapter(activity, activity.photos);
		activity.photoPager.setAdapter(activity.photoAdapter);
		activity.pageIndicator.setViewPager(activity.photoPager);
		activity.creditsView = (TextView) activity.findViewById(R.id.tv_currency_all);
		activity.nameView.setText(activity.product.getName());
		activity.priceView.setText(activity.product.getPrice());
		SpannableStringBuilder stock = new SpannableStringBuilder("还剩" + activity.product.getStock() + "件");
		int color = activity.getResources().getColor(R.color.color_purple_light);
		// The span runs from after "还剩" to before "件", so only the number is coloured; for stock
		// 12, the text "还剩12件" has length 5, and characters 2–3 ("12") are coloured.
		stock.setSpan(new ForegroundColorSpan(color), 2, stock.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		activity.stockView.setText(stock);
		String description = activity.product.getDescription();
		// Body between "<content>" and the closing tag
		String content = description.substring(description.indexOf("<content>") + 9, description.length() - 10);
		HtmlImageGetter imageGetter = new HtmlImageGetter(activity.descriptionView);
		// Newlines become <br> because Html.fromHtml collapses plain line breaks; the image getter
		// supplies inline images for descriptionView.
		Spanned spanned = Html.fromHtml(content.replace("\n", "<br>"), imageGetter, null);
		activity.descriptionView.setText(spanned);
		// LinkMovementMethod makes links in the description tappable.
		activity.descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
		activity.creditsView.setText("" + Integer.parseInt(AppContext.currentUser.getCredits()));
	}

	@AfterViews
	final void loadProduct() {
		Intent intent = getIntent();
		photos = new ArrayList<String>();
		productId = intent.getStringExtra("productId");
		getSupportActionBar().setTitle("商品详情");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		JSONObject data = new JSONObject();
		try {
			data.put("session", AppContext.sessionId);
			data.put("productId", productId);
			ActivityStack.sendRequestWithLoading(ApiUrls.productUrl, data, new ProductInfoCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Click(R.id.btn_goods_address)
	final void openAddress(View v) {
		switch (v.getId()) {
		case R.id.btn_goods_address:
			Intent intent = new Intent(ProductInfoActivity.this, UserAddressActivity.class);
			// Name, price and id come from the loaded product, so the button relies on showProduct
			// having set product.
			intent.putExtra("name", product.getName());
			intent.putExtra("price", product.getPrice());
			intent.putExtra("productId", product.getId());
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the credit total when the user returns, for example from the address screen;
		// unlike showProduct, it sets the raw string without parsing.
		creditsView.setText(AppContext.currentUser.getCredits());
	}
}
