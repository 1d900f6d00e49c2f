/*
 * Tests the exchange centre end to end against the stub server: browsing products, ordering one
 * through the address form, and reading the credit records. Each test makes its own product with
 * product(), gives a fresh account a credit balance with logIn, and walks the screens with
 * openOrderForm. That walk goes from the settings tab to the task list, then the exchange centre,
 * the product page and finally the address form, waiting at each asynchronous load. fill submits
 * the form. Tests then check the result dialog through dialogText and the stub's users, products
 * and orders, all read under the lock on Env.state().
 */
package com.zentelix.liangma.profile.setting.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.weibo.sdk.utils.MD5;
import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.profile.setting.SettingsTab;
import com.zentelix.liangma.stub.State;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The exchange centre, a product, an order with its address and credit check, the records. */
@RunWith(AppRunner.class)
public class ExchangeCenterActivityTest {
	@After
	public void tearDown() {
		// Closes every activity the test started, so none carries over to the next test.
		Env.finishAll();
	}

	/** A product of its own for each test, so that stock counts are the test's. */
	private static State.Product product(String id, int price, int stock) {
		// Three photos give the product page the three or more pages that swipeToLast needs, and
		// the description's img tag gives it a picture to load.
		State.Product p = new State.Product();
		p.id = id;
		p.name = "测试礼品" + id;
		p.price = price;
		p.stock = stock;
		p.pic1 = "product/1.jpg";
		p.photos.add("product/1.jpg");
		p.photos.add("product/2.jpg");
		p.photos.add("product/3.jpg");
		p.description = "<content><p>礼品说明</p><img src=\"product/1.jpg\"></content>";
		synchronized (Env.state()) {
			// The same object is kept in the stub's map, so tests read p.stock afterwards to see
			// what the server changed.
			Env.state().products.put(id, p);
		}
		return p;
	}

	private static State.User logIn(String phone, int credits) throws Exception {
		// Makes an account with an MD5-hashed password and gets its session. The balance is set on
		// the server user found through that session before the app logs in, so the app starts
		// with that balance.
		String session = Env.account(phone, MD5.hexdigest("secret1"));
		synchronized (Env.state()) {
			Env.state().users.get(Env.state().sessions.get(session)).credits = credits;
		}
		return SettingsTab.logInSession(session);
	}

	private static void waitUntil(Callable<Boolean> condition) throws Exception {
		Env.waitFor(condition);
	}

	/** From the settings tab through the credit tasks and the exchange centre to the product's order form. */
	private static UserAddressActivity openOrderForm(State.Product p) throws Exception {
		// The task list is started directly from the settings row's intent; only the
		// exchange-centre row on it is used.
		CurrencyActivity tasks = Env.start(CurrencyActivity.class, SettingsTab.tap(6, R.id.rl_currency));
		tasks.findViewById(R.id.rl_exchange_center).performClick();
		final ExchangeCenterActivity center = Env.start(ExchangeCenterActivity.class, Env.next(tasks));
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return center.products.size() > 0;
			}
		});
		// the banner shows the slider's products and opens them
		center.bannerPager.getChildAt(0).performClick();
		synchronized (Env.state()) {
			assertEquals(Env.state().productSlider.size(), center.bannerPager.getAdapter().getCount());
			// The banner's first page opens a product detail whose productId is one of the
			// slider's products.
			assertTrue(Env.state().productSlider.contains(Env.next(center).getStringExtra("productId")));
		}
		swipeToLast(center.bannerPager);
		int position = 0;
		// Finds the test's product among the loaded products. The loop runs past the end and
		// throws if the product is missing.
		while (!center.products.get(position).getId().equals(p.id)) {
			position++;
		}
		GridView grid = (GridView) center.findViewById(R.id.gd_exchange_center);
		// A fresh cell is built for that position, so its title can be checked before it is
		// tapped.
		View cell = grid.getAdapter().getView(position, null, grid);
		assertEquals(p.name, ((TextView) cell.findViewById(R.id.tv_exCenter_title)).getText().toString());
		grid.performItemClick(cell, position, position);

		final ProductInfoActivity_ info = Env.start(ProductInfoActivity_.class, Env.next(center));
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The product page fills in its product in the background; null means the load is
				// not done.
				return info.product != null;
			}
		});
		assertEquals(String.valueOf(p.price), info.priceView.getText().toString());
		swipeToLast(info.photoPager);
		// The stock line reads "N left", e.g. "还剩5件" for a stock of 5.
		assertEquals("还剩" + p.stock + "件", info.stockView.getText().toString());
		assertTrue(info.descriptionView.getText().toString().startsWith("礼品说明"));
		// the picture in the description comes from the image CDN
		Spanned description = (Spanned) info.descriptionView.getText();
		// The description's image span draws through a DrawableHolder whose drawable is filled
		// once the picture has been fetched.
		final DrawableHolder picture = (DrawableHolder) description.getSpans(0, description.length(), ImageSpan.class)[0].getDrawable();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return picture.drawable != null;
			}
		});
		info.findViewById(R.id.btn_goods_address).performClick();
		final UserAddressActivity form = Env.start(UserAddressActivity.class, Env.next(info));
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The form's inputs are null until it has set itself up.
				return form.nameInput != null;
			}
		});
		return form;
	}

	/** Swipes from the first of three or more pages to the last: the first page is dropped. */
	private static void swipeToLast(ViewPager pager) {
		// each new page goes in front, so the first page is the last child
		View first = pager.getChildAt(pager.getChildCount() - 1);
		// The jump is made without animation. For three photos the pager then keeps pages 1 and 2
		// attached, which is what the two assertions check.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		assertEquals(2, pager.getChildCount());
		assertEquals(-1, pager.indexOfChild(first));
	}

	private static void fill(UserAddressActivity form, String name, String phone, String address) {
		// Empty strings are passed on purpose to reach the form's per-field checks; the commit tap
		// runs those checks and, when they pass, sends the order.
		form.nameInput.setText(name);
		form.phoneInput.setText(phone);
		form.addressInput.setText(address);
		form.findViewById(R.id.btn_commit).performClick();
	}

	private static String dialogText() {
		// the latest dialog may still be the loading one
		Dialog d = ShadowDialog.getLatestDialog();
		// Gives null when there is no dialog, it is hidden, or it has no content text view, so
		// waits keep polling until a result dialog shows.
		TextView content = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.tv_dialog_content);
		return content == null ? null : content.getText().toString();
	}

	private static int ordersOf(State.User user) {
		int n = 0;
		synchronized (Env.state()) {
			for (State.Order o : Env.state().orders) {
				// Counts the stub's orders for the user, to show that a refused order stored
				// nothing.
				n += o.userId.equals(user.id) ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	public void productIsExchangedAndShowsInTheRecords() throws Exception {
		final State.Product p = product("901", 60, 5);
		State.User user = logIn("13800300001", 100);
		UserAddressActivity form = openOrderForm(p);
		// The form shows the balance the server held at login.
		assertEquals("100", ((TextView) form.findViewById(R.id.tv_own_currency)).getText().toString());
		fill(form, "王芳", "13800300001", "上海市徐汇区1号");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "兑换成功".equals(dialogText());
			}
		});
		synchronized (Env.state()) {
			// A balance of 100 minus a price of 60 leaves 40, the stock goes from 5 to 4, and the
			// new last order carries the user and the address.
			assertEquals(40, user.credits);
			assertEquals(4, p.stock);
			State.Order order = Env.state().orders.get(Env.state().orders.size() - 1);
			assertEquals(user.id, order.userId);
			assertEquals("上海市徐汇区1号", order.address);
		}

		ShadowDialog.getLatestDialog().findViewById(R.id.btn_exlog).performClick();
		Intent next = Env.next(form);
		// The result dialog's button opens the records with beginFlag 1, which makes them start on
		// the exchange tab, shown in the selected colour.
		assertEquals(1, next.getIntExtra("beginFlag", 0));
		CurrencyDetailActivity records = Env.start(CurrencyDetailActivity.class, next);
		final CurrencyExchangeFragment orders = (CurrencyExchangeFragment) records.getSupportFragmentManager().findFragmentById(R.id.fl_container);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return orders.orders.size() == 1;
			}
		});
		// Position 1 holds the one order, just after the list's first row.
		View row = orders.listView.getAdapter().getView(1, null, orders.listView);
		assertEquals(p.name, ((TextView) row.findViewById(R.id.tv_exchange_title)).getText().toString());
		assertEquals("60", ((TextView) row.findViewById(R.id.tv_exchange_price)).getText().toString());
		Button exchangeTab = (Button) records.findViewById(R.id.btn_currency_exchange);
		assertEquals(records.getResources().getColor(R.color.currency_text), exchangeTab.getCurrentTextColor());

		records.findViewById(R.id.btn_currency_detail).performClick();
		// The tab switch is a pending fragment transaction; executing it makes findFragmentById
		// return the detail fragment.
		records.getSupportFragmentManager().executePendingTransactions();
		final CurrencyDetailFragment detail = (CurrencyDetailFragment) records.getSupportFragmentManager().findFragmentById(R.id.fl_container);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return detail.records.size() == 1;
			}
		});
		row = detail.listView.getAdapter().getView(1, null, detail.listView);
		assertEquals("积分消费", ((TextView) row.findViewById(R.id.tv_detail_option)).getText().toString());
		// The single credit record is the spending for the order, shown with its 60 credits.
		assertEquals("+60", ((TextView) row.findViewById(R.id.tv_detail_money)).getText().toString());
	}

	@Test
	public void tooFewCreditsRefuseTheOrder() throws Exception {
		State.Product p = product("902", 60, 5);
		State.User user = logIn("13800300002", 30);
		UserAddressActivity form = openOrderForm(p);
		fill(form, "王芳", "13800300002", "上海市1号");
		// A balance of 30 is below the price of 60, and the refusal dialog is checked without any
		// wait, so the form compares the two itself before asking the server.
		assertEquals("您的靚币不够", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_exlog).performClick();
		// The dialog's button closes it and no order was stored.
		assertEquals(null, dialogText());
		assertEquals(0, ordersOf(user));
	}

	/** Commits the form and waits for the server's answer (the loading dialog closes). */
	private static void commitAndWait(UserAddressActivity form, String phone) throws Exception {
		fill(form, "王芳", phone, "上海市1号");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Done when the latest dialog is still the loading ProgressDialog and it has
				// closed.
				Dialog d = ShadowDialog.getLatestDialog();
				return d instanceof ProgressDialog && !d.isShowing();
			}
		});
	}

	@Test
	public void serverChecksCreditsAndStockAgain() throws Exception {
		State.Product p = product("903", 60, 5);
		State.User user = logIn("13800300003", 100);
		UserAddressActivity form = openOrderForm(p);
		// spent elsewhere: the app's count is stale
		synchronized (Env.state()) {
			// The server balance drops after the form was loaded with 100, so the form's own check
			// passes and only the server's check can refuse the order.
			user.credits = 30;
		}
		commitAndWait(form, "13800300003");

		// A product with no stock, to reach the server's stock check.
		State.Product gone = product("904", 10, 0);
		form = openOrderForm(gone);
		commitAndWait(form, "13800300003");
		synchronized (Env.state()) {
			// Neither refusal changed the balance or either stock, and no order exists.
			assertEquals(30, user.credits);
			assertEquals(5, p.stock);
			assertEquals(0, gone.stock);
		}
		assertEquals(0, ordersOf(user));
	}

	@Test
	public void formAsksForEachFieldAndKeepsTheLastAddress() throws Exception {
		State.Product p = product("905", 10, 5);
		logIn("13800300004", 100);
		UserAddressActivity form = openOrderForm(p);
		assertEquals("", form.nameInput.getText().toString());
		fill(form, "", "13800300004", "上海市2号");
		// Each empty field is refused at once, with its own toast, in the order name, phone,
		// address.
		assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
		fill(form, "李娜", "", "上海市2号");
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		fill(form, "李娜", "13800300004", "");
		assertEquals("请输入收货地址", ShadowToast.getTextOfLatestToast());
		fill(form, "李娜", "13800300004", "上海市2号");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "兑换成功".equals(dialogText());
			}
		});

		form = openOrderForm(p);
		// A new form for the same product comes filled with the last order's name, phone and
		// address.
		assertEquals("李娜", form.nameInput.getText().toString());
		assertEquals("13800300004", form.phoneInput.getText().toString());
		assertEquals("上海市2号", form.addressInput.getText().toString());
	}

	/** Taps the list's "more" footer and waits until the page has come and the footer is back. */
	private static void more(ListView list) throws Exception {
		// The footer is the first child of the list's last row; its text returns to "see more"
		// when the requested page has arrived.
		final TextView footer = (TextView) ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
		footer.performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "查看更多".equals(footer.getText().toString());
			}
		});
	}

	@Test
	public void recordsAndOrdersComeInPages() throws Exception {
		State.User user = logIn("13800300005", 0);
		State.Product p = product("906", 10, 5);
		synchronized (Env.state()) {
			for (int i = 0; i < 25; i++) {
				State.Record r = new State.Record();
				r.userId = user.id;
				r.type = 5;
				r.credits = 1;
				// Record times differ by one second each, so the records have a definite order.
				r.createTime = State.now() - 1000 + i;
				Env.state().records.add(r);
			}
			for (int i = 0; i < 21; i++) {
				State.Order o = new State.Order();
				o.id = Env.state().nextId("order");
				o.userId = user.id;
				o.product = p;
				o.price = 10;
				o.num = 1;
				o.createTime = State.now();
				Env.state().orders.add(o);
			}
		}
		CurrencyActivity tasks = Env.start(CurrencyActivity.class, SettingsTab.tap(6, R.id.rl_currency));
		tasks.findViewById(R.id.rl_mycurrency).performClick();
		CurrencyDetailActivity records = Env.start(CurrencyDetailActivity.class, Env.next(tasks));
		final CurrencyDetailFragment detail = (CurrencyDetailFragment) records.getSupportFragmentManager().findFragmentById(R.id.fl_container);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Pages hold 20 rows: 25 records load as 20, then 25, and a further tap adds none.
				// The 21 orders load as 20, then 21.
				return detail.records.size() == 20;
			}
		});
		more(detail.listView);
		assertEquals(25, detail.records.size());
		more(detail.listView);
		assertEquals(25, detail.records.size());

		records.findViewById(R.id.btn_currency_exchange).performClick();
		records.getSupportFragmentManager().executePendingTransactions();
		final CurrencyExchangeFragment orders = (CurrencyExchangeFragment) records.getSupportFragmentManager().findFragmentById(R.id.fl_container);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return orders.orders.size() == 20;
			}
		});
		more(orders.listView);
		assertEquals(21, orders.orders.size());
	}
}
