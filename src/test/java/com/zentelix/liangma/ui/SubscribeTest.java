/*
 * Tests the subscription channels: the main screen's subscribe tab, the add screen's subscribe and
 * unsubscribe toggle, pushed content by day, and the new-content badge. ChannelStore keeps its
 * channels in static fields that both the main screen and the tab fill, so setUp empties them and
 * subscribeTab waits for the tab's own refill before trusting the rows. The main screen's
 * controller is kept in a static field so that tests can pause and resume it as if returning from
 * another screen. User, thread and view helpers come from FeedTest.
 */
package com.zentelix.liangma.ui;

import static com.zentelix.liangma.ui.FeedTest.me;
import static com.zentelix.liangma.ui.FeedTest.tab;
import static com.zentelix.liangma.ui.FeedTest.waitForText;
import static com.zentelix.liangma.ui.FeedTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.cache.ChannelStore;
import com.zentelix.liangma.model.SubscribeChannel;
import com.zentelix.liangma.stub.State;
import com.zentelix.liangma.ui.subscribe.SubscribeAddActivity_;
import com.zentelix.liangma.ui.subscribe.SubscribeContentActivity_;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** My channels, adding and removing one, a channel's pushed content. */
@RunWith(AppRunner.class)
public class SubscribeTest {
	@Before
	public void setUp() {
		// The store is static, so channels and a pending reload from an earlier test would
		// otherwise show up here.
		ChannelStore.channels.clear();
		ChannelStore.reloadPending = false;
	}

	@After
	public void tearDown() {
		Env.finishAll();
	}

	/** The on-screen row of the list whose name view shows the name. */
	private static View row(ListView list, String name) {
		// Only rows laid out on screen are searched; rows scrolled away are not found and give
		// null.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView nameView = (TextView) list.getChildAt(i).findViewById(R.id.tv_subscribe_channel_name);
			if (nameView != null && name.equals(nameView.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static SubscribeAddActivity_ openAdd(Intent intent) throws Exception {
		SubscribeAddActivity_ add = Env.start(SubscribeAddActivity_.class, intent);
		// A channel name that the add list always shows is the sign that its load has answered.
		waitForText(add.findViewById(R.id.lv_subscribe_channel), "孕期周刊");
		return add;
	}

	/** The subscribe tab, with the main screen's controller kept to pause and resume it. */
	private static ActivityController<MainActivity_> main;

	/**
	 * Opens the tab and waits for its own answer: its list showing the channel, or its empty view
	 * when null. The main screen loads the channels itself first; the tab then refills the store.
	 */
	private static View subscribeTab(final String channel) throws Exception {
		// Set before any wait, so a test can use main as soon as this returns.
		main = Env.build(MainActivity_.class, null).setup();
		if (channel != null) {
			Env.waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return stored(channel) != null;
				}
			});
			// The main screen stores its own channel objects first; a different object under the
			// same name later shows that the tab's own load has refilled the store.
			final SubscribeChannel mainsOwn = stored(channel);
			View tab = tab(main.get(), 2).getView();
			Env.waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					SubscribeChannel now = stored(channel);
					return now != null && now != mainsOwn;
				}
			});
			// Only after that refill are the list's rows the tab's own.
			waitForText(tab.findViewById(R.id.lv_subscribe_channel), channel);
			return tab;
		}
		// Without a channel to wait for, the empty view becoming visible is the tab's answer.
		final View tab = tab(main.get(), 2).getView();
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return tab.findViewById(R.id.ll_empty_view).getVisibility() == View.VISIBLE;
			}
		});
		return tab;
	}

	/** The channel of this name in the store, or null. */
	private static SubscribeChannel stored(String name) {
		// The first channel with a matching name wins.
		for (SubscribeChannel c : ChannelStore.channels) {
			if (name.equals(c.getName())) {
				return c;
			}
		}
		return null;
	}

	@Test
	public void addAChannelThenReadItsContent() throws Exception {
		State.User me = me("13900000201");
		View tab = subscribeTab(null);
		tab.findViewById(R.id.btn_subscribe_add).performClick();
		Intent next = Env.next(main.get());
		assertEquals(SubscribeAddActivity_.class.getName(), next.getComponent().getClassName());

		SubscribeAddActivity_ add = openAdd(next);
		ListView all = (ListView) add.findViewById(R.id.lv_subscribe_channel);
		// The server stores the subscription under channel id "1", the same id the content intent
		// carries below.
		View subscribed = row(all, "每日育儿");
		subscribed.findViewById(R.id.btn_subscribe_change).performClick();
		waitForToast("添加订阅成功");
		synchronized (Env.state()) {
			assertNotNull(Env.state().subscription(me.id, "1"));
		}
		// the row reused for a channel not subscribed shows the add button again
		for (int i = 0; i < all.getAdapter().getCount(); i++) {
			if ("孕期周刊".equals(((SubscribeChannel) all.getAdapter().getItem(i)).getName())) {
				// The subscribed row's view is passed for reuse while the adapter builds another
				// channel's row, so the button's background must be reset and must not keep the
				// subscribed drawable.
				all.getAdapter().getView(i, subscribed, all);
			}
		}
		assertEquals(R.drawable.circle_add,
				shadowOf(subscribed.findViewById(R.id.btn_subscribe_change).getBackground()).getCreatedFromResId());
		add.finish();
		// The pause and resume stands in for returning from the add screen and makes the tab show
		// the new channel.
		main.pause().resume();
		final ListView channels = (ListView) tab.findViewById(R.id.lv_subscribe_channel);
		waitForText(channels, "每日育儿");

		// This list has no header, so position 0 is the first channel.
		channels.performItemClick(null, 0, 0);
		next = Env.next(main.get());
		assertEquals("1", ((SubscribeChannel) next.getSerializableExtra("channel")).getId());
		SubscribeContentActivity_ content = Env.start(SubscribeContentActivity_.class, next);
		assertEquals("每日育儿", content.getSupportActionBar().getTitle());
		waitForText(content.findViewById(R.id.lv_subscribe_content), "三招帮宝宝建立睡眠规律");
	}

	@Test
	public void aChannelAddedThenRemovedLeavesTheTabEmpty() throws Exception {
		State.User me = me("13900000202");
		final View tab = subscribeTab(null);
		// The same row is pressed twice: once to subscribe and once to unsubscribe, each with its
		// own toast.
		for (String toast : new String[] { "添加订阅成功", "删除订阅成功" }) {
			SubscribeAddActivity_ add = openAdd(null);
			row((ListView) add.findViewById(R.id.lv_subscribe_channel), "靓妈活动").findViewById(R.id.btn_subscribe_change)
					.performClick();
			waitForToast(toast);
			add.finish();
			main.pause().resume();
			// After removal the list is not checked; the empty view below shows it went.
			if (toast.startsWith("添加")) {
				waitForText(tab.findViewById(R.id.lv_subscribe_channel), "靓妈活动");
			}
		}
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return tab.findViewById(R.id.ll_empty_view).getVisibility() == View.VISIBLE;
			}
		});
		// Removing the last channel must also empty the shared store, and the server must hold no
		// subscription to channel "3".
		assertTrue(ChannelStore.channels.isEmpty());
		synchronized (Env.state()) {
			assertNull(Env.state().subscription(me.id, "3"));
		}
	}

	@Test
	public void pullingLoadsOlderDaysUntilNoneAreLeft() throws Exception {
		me("13900000203");
		Intent intent = new Intent().putExtra("channel", new SubscribeChannel("1", "每日育儿", "", "", "0", true));
		SubscribeContentActivity_ content = Env.start(SubscribeContentActivity_.class, intent);
		final ListView list = (ListView) content.findViewById(R.id.lv_subscribe_content);
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The adapter is set only once the content arrives, so the wait checks it for null
				// before counting.
				return list.getAdapter() != null && list.getCount() > 1;
			}
		});
		// three days come first: today with two items, then one item a day
		assertEquals(1 + 3 + 4, list.getCount());
		pull(list);
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Each pull brings one older day, as a day row and its item.
				return list.getCount() == 1 + 3 + 4 + 2;
			}
		});
		// the older day goes on top
		assertTrue(FeedTest.texts(list.getAdapter().getView(2, null, list)).contains("宝宝出牙期的小烦恼"));
		// A second pull finds no older day, and the screen answers with no_more_data.
		pull(list);
		waitForToast(RuntimeEnvironment.getApplication().getString(R.string.no_more_data));
	}

	@Test
	public void aNewPushMarksTheChannelUntilItIsOpened() throws Exception {
		State.User me = me("13900000204");
		State.Topic event = FeedTest.thread(me, "亲子活动报名帖");
		State state = Env.state();
		synchronized (state) {
			State.Subscription s = new State.Subscription();
			s.userId = me.id;
			s.channelId = "3";
			// The subscription was last read 10 before now and the push is stamped 5 before now,
			// so the push counts as unread.
			s.subscribedAt = s.lastRead = State.now() - 10;
			state.subscriptions.add(s);
		}
		final ListView channels = (ListView) subscribeTab("靓妈活动").findViewById(R.id.lv_subscribe_channel);
		assertEquals(View.INVISIBLE, row(channels, "靓妈活动").findViewById(R.id.iv_new_msg).getVisibility());
		synchronized (state) {
			State.PushItem p = new State.PushItem();
			p.id = state.nextId("push");
			p.channelId = "3";
			p.title = "周末亲子活动报名";
			p.icon = "";
			p.targetId = Integer.parseInt(event.id);
			p.createTime = State.now() - 5;
			state.pushItems.add(p);
		}
		// Message 0 makes the main screen poll; the flag at index 0 of menuStates is set once the
		// poll sees the new push.
		main.get().handler.sendEmptyMessage(0);
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return main.get().menuStates.get(0);
			}
		});
		// The list must lay out again before the row's badge can change.
		settle();
		assertEquals(View.VISIBLE, row(channels, "靓妈活动").findViewById(R.id.iv_new_msg).getVisibility());
		// Opening the channel marks it read, and the reload after resume must hide the badge.
		channels.performItemClick(null, 0, 0);
		Intent next = Env.next(main.get());
		main.pause().resume();
		settle();
		assertEquals(View.INVISIBLE, row(channels, "靓妈活动").findViewById(R.id.iv_new_msg).getVisibility());

		// an item that names a thread opens it, one that names none stays put
		SubscribeContentActivity_ content = Env.start(SubscribeContentActivity_.class, next);
		ListView items = (ListView) content.findViewById(R.id.lv_subscribe_content);
		waitForText(items, "周末亲子活动报名");
		// This item names no thread, so no screen opens; the push item names the event thread by
		// its id.
		child(items, "签到送靓币，兑换好礼").performClick();
		assertNull(Env.next(content));
		child(items, "周末亲子活动报名").performClick();
		assertEquals(event.id, Env.next(content).getStringExtra("threadId"));
	}

	/** The on-screen row of a list that shows the text. */
	private static View child(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (FeedTest.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** A finger pulling the list down from its top. */
	private static void pull(ListView list) {
		// The pull counts only from the top, so the list is scrolled there and laid out first.
		list.setSelection(0);
		settle();
		long t = SystemClock.uptimeMillis();
		// Ten density-independent pixels in screen pixels: at density 2 the finger moves down 20.
		float dy = 10 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 50 + dy, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 50 + dy, 0));
	}

	/** Runs the main looper through a frame, so that lists lay their rows out. */
	private static void settle() {
		// Advances the looper's clock by 100 ms and runs what falls due, so rows are laid out
		// before they are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
