/*
 * Drives the attention feed, the notifications tab and the replies-to-me list against shared stub
 * server state, which the tests seed under its monitor before starting screens through Env. The
 * static helpers build users, follows, threads, floors and notices, and FeedTest's other tests
 * reuse them. The view helpers read texts, tap rows, drag and press the "more" footer, and each
 * wait polls with Env.waitFor because loads and polls answer asynchronously. AppContext keeps the
 * feed and notice watermarks in static fields, so setUp resets them before every test and the
 * expected counts do not depend on test order.
 */
package com.zentelix.liangma.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.weibo.sdk.utils.MD5;
import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.stub.State;
import com.zentelix.liangma.ui.discover.TalentActivity_;
import com.zentelix.liangma.ui.feed.FeedActivity_;
import com.zentelix.liangma.ui.feed.ReplayMeActivity_;
import com.zentelix.liangma.ui.thread.PostActivity_;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The attention feed, the notifications tab with the polled counts, replies to me. */
@RunWith(AppRunner.class)
public class FeedTest {
	@Before
	public void setUp() {
		// a fresh process: no poll watermarks yet
		AppContext.feedTime = "";
		// Both watermarks are static and outlive a test within one run, so a stale value here
		// would shrink the counts the next test's first poll reports.
		AppContext.noticeTime = "";
	}

	@After
	public void tearDown() {
		// Runs even after a failed assertion, so screens a test left open do not keep loading into
		// the next test.
		Env.finishAll();
	}

	/** Signs a new account user in (a saved session) and returns its server record. */
	static State.User me(String phone) throws Exception {
		// Each test passes its own phone so that its account, follows and notices stay apart in
		// the shared state; the password digest is the same for all.
		return Env.logIn(Env.account(phone, MD5.hexdigest("secret1")));
	}

	/** A new user with this nickname, followed by the follower when one is given. */
	static State.User user(State.User follower, String nickname) {
		// The state is read while requests are answered, so every change here holds its monitor
		// and a user is never seen half built.
		State state = Env.state();
		synchronized (state) {
			State.User u = state.newUser("0");
			u.nickname = nickname;
			u.babyStatus = "1";
			// With a null follower the user is a stranger, whose threads the feed must leave out,
			// as feedPagesByTimestampAndLeavesOutOthers checks.
			if (follower != null) {
				State.Follow f = new State.Follow();
				f.followerId = follower.id;
				f.followeeId = u.id;
				f.micros = state.micros();
				state.follows.add(f);
			}
			return u;
		}
	}

	/** A thread by the author in group 1, posted now, with its opening floor. */
	static State.Topic thread(State.User author, String title) {
		State state = Env.state();
		synchronized (state) {
			State.Topic t = new State.Topic();
			t.id = state.nextId("thread");
			t.groupId = "1";
			t.authorId = author.id;
			t.title = title;
			// Created and last posted at the same moment; micros is the per-item stamp that the
			// feed watermark takes, as attentionTabAndFeedScreenShowFollowedThreads asserts
			// against newer.micros.
			t.createTime = t.lastPostTime = State.now();
			t.micros = state.micros();
			state.threads.put(t.id, t);
			// The opening floor is floor 1 with the title as its content; post takes no lock
			// itself and relies on the monitor held here.
			post(t, author, title, 1);
			return t;
		}
	}

	/** A reply to the thread by the author, and the notice its owner gets. */
	static State.Notice reply(State.Topic t, State.User author, String content) {
		State state = Env.state();
		synchronized (state) {
			// The next floor is one past the highest floor of this thread's posts: a thread with
			// only its opening floor gives 2, which the notifications test expects as the "floor"
			// extra.
			int floor = 1;
			for (State.Post p : state.posts) {
				floor = p.threadId.equals(t.id) ? Math.max(floor, p.floor + 1) : floor;
			}
			State.Notice n = new State.Notice();
			n.postId = post(t, author, content, floor).id;
			n.threadId = t.id;
			// The notice always goes to the thread's owner, so a reply by me on someone else's
			// thread reaches them and not my list, as repliesToMePageByTimestamp uses.
			n.receiverId = t.authorId;
			// This stamp is what AppContext.noticeTime takes once the replies list has shown the
			// notice.
			n.micros = state.micros();
			state.notices.add(n);
			return n;
		}
	}

	/**
	 * Callers must hold the state's monitor; this only fills in a post and appends it to the
	 * shared list.
	 */
	private static State.Post post(State.Topic t, State.User author, String content, int floor) {
		State state = Env.state();
		State.Post p = new State.Post();
		p.id = state.nextId("post");
		p.threadId = t.id;
		p.authorId = author.id;
		p.content = content;
		p.floor = floor;
		p.createTime = State.now();
		state.posts.add(p);
		return p;
	}

	/** Shows the tab of a drawer row, as a tap on the row does. */
	static Fragment tab(MainActivity_ main, int row) {
		// Position 0 of the drawer is the user header, so the menu rows start at 1: 2 is the
		// subscribe tab, 3 the attention feed and 4 the notifications.
		ListView menu = (ListView) main.findViewById(R.id.lv_drawer_menu);
		menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
		// Runs the main looper so that the fragment switch the click posts has happened before
		// currentFragment is read.
		shadowOf(Looper.getMainLooper()).idle();
		return main.currentFragment;
	}

	/** Whether a text on the screen under the view holds this one. */
	static boolean shows(View view, String text) {
		for (String t : Env.texts(view)) {
			if (t.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Polls instead of asserting at once, because the list fills only after its request answers.
	 */
	static void waitForText(final View view, final String text) throws Exception {
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shows(view, text);
			}
		});
	}

	/** Rows of a list without its header and footer. */
	static int rows(ListView list) {
		// Counts only data rows: a pull list with one header, 20 threads and the "more" footer has
		// a count of 22 and gives 20.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The position of the first row of the list's adapter with a text holding this one, shown or not; -1 if none. */
	static int position(AdapterView<?> list, String text) {
		// Each row is built from the list's adapter with no view to reuse, so rows scrolled out of
		// sight are found too; positions include any header rows, as performItemClick expects.
		for (int i = 0; i < list.getCount(); i++) {
			for (String t : texts(list.getAdapter().getView(i, null, list))) {
				if (t.contains(text)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Collects, depth first, the text of the view itself and of every TextView under it, with no
	 * check of visibility.
	 */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		// The type test runs on every pass, so a leaf view ends the loop at once.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}

	/** A finger's tap on the shown row at this position of the list. */
	static void tap(ListView list, int position) {
		// Children are numbered from the first visible position: position 7 with row 5 at the top
		// is child 2, and an off-screen position gives null and fails.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// Presses the row's vertical centre with no movement, which the list takes as a click.
		touch(list, row.getTop() + row.getHeight() / 2f, 0);
	}

	/** A finger put down at y, moved up by dy in ten steps, and lifted. */
	static void touch(ListView list, float y, float dy) {
		float x = list.getWidth() / 2f;
		// All events share this down time and are stamped after it, so the list sees one gesture.
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Moves run only when dy is not zero: with dy 300 they go to y-30, y-60 and so on up to
		// y-300, each 10 ms later than the one before, and the lift then comes at y-300 at 150 ms.
		for (int i = 1; dy != 0 && i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, x, y - dy * i / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x, y - dy, 0));
	}

	/** Taps the "more" footer of a PullRefreshListView. */
	static void loadMore(ListView list) {
		// The footer is the adapter's last position, so the count minus one finds it even when it
		// is off screen; its first child is the view that takes the click.
		View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
		((ViewGroup) footer).getChildAt(0).performClick();
	}

	static void waitForToast(final String text) throws Exception {
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Only the latest toast is compared, so an earlier toast with other text does not
				// end the wait early.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** A list showing its first page of 20 loads the rest with a tap on "more", then has no more. */
	static void pages(final ListView list, final int total) throws Exception {
		// The first page holds 20 rows. With 23 in all, the first tap on "more" brings 3, and the
		// second tap only toasts no_more_data and leaves the count at 23.
		assertEquals(20, rows(list));
		loadMore(list);
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(list) == total;
			}
		});
		loadMore(list);
		waitForToast(RuntimeEnvironment.getApplication().getString(R.string.no_more_data));
		assertEquals(total, rows(list));
	}

	private static void poll(final MainActivity_ main) throws Exception {
		// Sets -1 so that the wait ends only after the poll that message 0 starts has written a
		// fresh count.
		main.feedCount = -1;
		main.handler.sendEmptyMessage(0);
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return main.getFeedCount() >= 0;
			}
		});
	}

	@Test
	public void attentionTabAndFeedScreenShowFollowedThreads() throws Exception {
		State.User me = me("13900000101");
		State.User author = user(me, "关注的妈妈101");
		State.Topic t = thread(author, "宝宝第一次翻身");
		ActivityController<MainActivity_> main = Env.build(MainActivity_.class, null).setup();
		View attention = tab(main.get(), 3).getView();
		final ListView list = (ListView) attention.findViewById(R.id.lv_thread_main);
		waitForText(list, "宝宝第一次翻身");
		assertTrue(Env.texts(list).contains("关注的妈妈101"));
		// Position 0 is the list's header, so 1 is the first thread.
		list.performItemClick(null, 1, 1);
		Intent post = Env.next(main.get());
		assertEquals(PostActivity_.class.getName(), post.getComponent().getClassName());
		assertEquals(t.id, post.getStringExtra("threadId"));
		// back from the post, the first page is loaded again and replaces the rows
		State.Topic newer = thread(author, "宝宝会坐了");
		// A pause and resume stands in for coming back from the post screen; the reload must give
		// exactly 2 rows, so the assertion after the wait catches rows appended on top of the old
		// ones.
		main.pause().resume();
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(list) >= 2;
			}
		});
		assertEquals(2, rows(list));

		FeedActivity_ feed = Env.start(FeedActivity_.class, null);
		waitForText(feed.findViewById(R.id.lv_thread_main), "宝宝第一次翻身");
		// the newest feed seen is the poll's feed watermark
		assertEquals(String.valueOf(newer.micros), AppContext.feedTime);
	}

	@Test
	public void emptyFeedOffersTalents() throws Exception {
		me("13900000105");
		MainActivity_ main = Env.start(MainActivity_.class, null);
		final View empty = tab(main, 3).getView().findViewById(R.id.ll_empty_view);
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.shownToastCount() > 0;
			}
		});
		assertEquals(View.VISIBLE, empty.getVisibility());
		empty.findViewById(R.id.btn_add).performClick();
		assertEquals(TalentActivity_.class.getName(), Env.next(main).getComponent().getClassName());
	}

	@Test
	public void notificationsTabShowsPolledCountsAndRepliesToMe() throws Exception {
		State.User me = me("13900000102");
		State.Topic mine = thread(me, "我的帖子102");
		State.User other = user(me, "回复的妈妈102");
		thread(other, "她的新帖102");
		State.Notice notice = reply(mine, other, "我家宝宝也是这样");
		final MainActivity_ main = Env.start(MainActivity_.class, null);
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return main.getNoticeCount() == 1 && main.getFeedCount() == 1;
			}
		});
		View tab = tab(main, 4).getView();
		TextView replyCount = (TextView) tab.findViewById(R.id.tv_replay_count);
		assertEquals("1", replyCount.getText().toString());
		assertEquals("1", ((TextView) tab.findViewById(R.id.tv_feed_count)).getText().toString());
		// Tapping the reply row clears the badge and the notice count before the replies screen
		// opens.
		tab.findViewById(R.id.rl_reply_me).performClick();
		assertEquals(View.INVISIBLE, replyCount.getVisibility());
		assertEquals(0, main.getNoticeCount());
		Intent next = Env.next(main);
		assertEquals(ReplayMeActivity_.class.getName(), next.getComponent().getClassName());

		ReplayMeActivity_ replies = Env.start(ReplayMeActivity_.class, next);
		ListView list = (ListView) replies.findViewById(R.id.lv_thread_main);
		waitForText(list, "我家宝宝也是这样");
		assertTrue(Env.texts(list).contains("回复的妈妈102"));
		assertEquals(String.valueOf(notice.micros), AppContext.noticeTime);
		// Position 1 skips the header; the reply opens my thread at its floor, which is 2 because
		// floor 1 is the opening post.
		list.performItemClick(null, 1, 1);
		Intent post = Env.next(replies);
		assertEquals(mine.id, post.getStringExtra("threadId"));
		assertEquals(2, post.getIntExtra("floor", 0));
	}

	@Test
	public void openedListsMoveThePollWatermarks() throws Exception {
		State.User me = me("13900000103");
		State.Topic mine = thread(me, "我的帖子103");
		State.User other = user(me, "关注的妈妈103");
		thread(other, "她的帖子103");
		reply(mine, other, "第一条回复");
		reply(mine, other, "第二条回复");
		MainActivity_ main = Env.start(MainActivity_.class, null);
		poll(main);
		assertEquals(1, main.getFeedCount());
		assertEquals(2, main.getNoticeCount());

		// Opening the followed threads zeroes the feed count at once, before the screen has loaded
		// anything.
		tab(main, 4).getView().findViewById(R.id.rl_follow_attention).performClick();
		assertEquals(0, main.getFeedCount());
		assertEquals(FeedActivity_.class.getName(), Env.next(main).getComponent().getClassName());
		waitForText(Env.start(FeedActivity_.class, null).findViewById(R.id.lv_thread_main), "她的帖子103");
		waitForText(Env.start(ReplayMeActivity_.class, null).findViewById(R.id.lv_thread_main), "第二条回复");
		// only what came after the newest item seen counts
		reply(mine, other, "第三条回复");
		poll(main);
		// the screen's own first poll may still answer first, with the older counts
		final MainActivity_ shown = main;
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shown.getFeedCount() == 0 && shown.getNoticeCount() == 1;
			}
		});
	}

	@Test
	public void feedPagesByTimestampAndLeavesOutOthers() throws Exception {
		State.User me = me("13900000104");
		State.User followed = user(me, "关注的妈妈104");
		thread(me, "我自己的帖子104");
		thread(user(null, "陌生妈妈104"), "陌生人的帖子104");
		for (int i = 1; i <= 23; i++) {
			thread(followed, "关注的帖子104-" + i);
		}
		MainActivity_ main = Env.start(MainActivity_.class, null);
		View view = tab(main, 3).getView();
		final ListView list = (ListView) view.findViewById(R.id.lv_thread_main);
		waitForText(list, "关注的帖子104-23");
		// 23 rows: neither my own thread nor a stranger's is in the feed
		pages(list, 23);
	}

	@Test
	public void repliesToMePageByTimestamp() throws Exception {
		State.User me = me("13900000106");
		State.Topic mine = thread(me, "我的帖子106");
		State.User other = user(null, "回复的妈妈106");
		reply(thread(other, "她的帖子106"), me, "回她的帖子不算");
		for (int i = 1; i <= 22; i++) {
			reply(mine, other, "回复106-" + i);
		}
		ReplayMeActivity_ replies = Env.start(ReplayMeActivity_.class, null);
		ListView list = (ListView) replies.findViewById(R.id.lv_thread_main);
		waitForText(list, "回复106-22");
		pages(list, 22);

		// a swipe refresh, and the list scrolled before the answer comes
		replies.onRefresh();
		touch(list, list.getHeight() / 2f, 300);
	}
}
