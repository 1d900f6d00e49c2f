/*
 * Tests the discover tab and the screens it opens: thread and user search with its keyword
 * history, hot posts, talent users, the back key on the search panel, and a network error. It
 * reuses FeedTest's static helpers to seed the stub server with users, threads and replies and to
 * find rows in lists. It then follows each tap through the intent the screen recorded, using
 * opened(), and starts that screen with Env.start. Search submits through the action bar's
 * SearchView; the extras "type" (0 for threads, 1 for users) and "keyword" carry the query.
 */
package com.zentelix.liangma.ui;

import static com.zentelix.liangma.ui.FeedTest.me;
import static com.zentelix.liangma.ui.FeedTest.position;
import static com.zentelix.liangma.ui.FeedTest.reply;
import static com.zentelix.liangma.ui.FeedTest.rows;
import static com.zentelix.liangma.ui.FeedTest.tab;
import static com.zentelix.liangma.ui.FeedTest.thread;
import static com.zentelix.liangma.ui.FeedTest.user;
import static com.zentelix.liangma.ui.FeedTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.stub.State;
import com.zentelix.liangma.ui.discover.HotPostActivity_;
import com.zentelix.liangma.ui.discover.SearchListActivity_;
import com.zentelix.liangma.ui.discover.TalentActivity_;
import com.zentelix.liangma.ui.profile.ProfileActivity_;
import com.zentelix.liangma.ui.thread.PostActivity_;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Search from the discover tab, hot posts and talent users. */
@RunWith(AppRunner.class)
public class DiscoverTest {
	@After
	public void tearDown() {
		// Closes every activity the test started.
		Env.finishAll();
	}

	/** The discover tab's search item in the action bar. */
	private static MenuItem searchItem(MainActivity_ main) {
		// The toolbar is looked up by the appcompat action_bar id, and the search item is taken
		// from its menu.
		Toolbar bar = (Toolbar) main.findViewById(android.support.v7.appcompat.R.id.action_bar);
		return bar.getMenu().findItem(R.id.action_search);
	}

	/** Opens the search from its action bar icon and submits the query. */
	private static void search(MainActivity_ main, String query) {
		// The first click opens the search panel; setQuery with submit set to true then sends the
		// query.
		main.findViewById(R.id.action_search).performClick();
		((SearchView) MenuItemCompat.getActionView(searchItem(main))).setQuery(query, true);
	}

	private static Intent opened(android.app.Activity from, Class<?> type) {
		Intent next = Env.next(from);
		// Fails the test unless the next recorded intent targets the expected screen.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void discoverSearchesThreadsWithKeywordHistory() throws Exception {
		State.User me = me("13900000301");
		State.Topic byTitle = thread(me, "夜奶怎么断E4");
		State.Topic byText = thread(me, "求助");
		synchronized (Env.state()) {
			byText.groupId = "4";
			// The second thread's title lacks the keyword, but its opening post, the last post
			// stored, contains it, and the thread sits in group 4.
			Env.state().posts.get(Env.state().posts.size() - 1).content = "宝宝夜奶怎么断E4才好";
		}
		MainActivity_ main = Env.start(MainActivity_.class, null);
		View discover = tab(main, 5).getView();
		shadowOf(Looper.getMainLooper()).idle();
		search(main, "夜奶怎么断E4");
		Intent next = opened(main, SearchListActivity_.class);
		assertEquals(0, next.getIntExtra("type", -1));
		assertEquals("夜奶怎么断E4", next.getStringExtra("keyword"));
		// Submitting closes the panel and brings the search header back.
		assertEquals(View.VISIBLE, discover.findViewById(R.id.rl_search_header).getVisibility());

		// the user tab keeps its own history; the keyword stays in the thread tab's
		main.findViewById(R.id.action_search).performClick();
		// Switches the panel to the user tab, so the next query is a user search with type 1.
		discover.findViewById(R.id.rl_search_user).performClick();
		((SearchView) MenuItemCompat.getActionView(searchItem(main))).setQuery("小米妈", true);
		assertEquals(1, opened(main, SearchListActivity_.class).getIntExtra("type", -1));
		main.findViewById(R.id.action_search).performClick();
		ListView history = (ListView) discover.findViewById(R.id.lv_search);
		waitForText(history, "夜奶怎么断E4");
		// The thread tab's history still lists the first keyword; tapping it searches again with
		// that keyword.
		history.performItemClick(null, 0, 0);
		next = opened(main, SearchListActivity_.class);
		assertEquals("夜奶怎么断E4", next.getStringExtra("keyword"));

		SearchListActivity_ results = Env.start(SearchListActivity_.class, next);
		ListView list = (ListView) results.findViewById(R.id.lv_main);
		waitForText(list, "夜奶怎么断E4");
		// the opening post matches too, in any group
		assertEquals(2, rows(list));
		assertTrue(FeedTest.shows(list, "求助"));
		// Position 2 is the row of the thread whose title matches.
		list.performItemClick(null, 2, 2);
		assertEquals(byTitle.id, opened(results, PostActivity_.class).getStringExtra("threadId"));
	}

	@Test
	public void userSearchPagesByIdAndOpensProfiles() throws Exception {
		me("13900000302");
		List<State.User> found = new ArrayList<State.User>();
		for (int i = 1; i <= 22; i++) {
			found.add(user(null, "搜索妈妈E4-" + i));
		}
		State.User first = found.get(0);
		Intent intent = new Intent().putExtra("type", 1).putExtra("keyword", "搜索妈妈E4");
		SearchListActivity_ results = Env.start(SearchListActivity_.class, intent);
		final ListView list = (ListView) results.findViewById(R.id.lv_main);
		// newest users first
		waitForText(list, "搜索妈妈E4-22");
		// Pages through the list until all 22 users are shown; position 22, the end of the
		// newest-first list, holds the first user made.
		FeedTest.pages(list, 22);
		list.performItemClick(null, 22, 22);
		assertEquals(first.id, opened(results, ProfileActivity_.class).getStringExtra("userId"));

		// a swipe refresh that now finds nobody empties the shown list
		synchronized (Env.state()) {
			for (State.User u : found) {
				u.nickname = "改名妈妈E4";
			}
		}
		final int toasts = ShadowToast.shownToastCount();
		// After the renaming no user matches, so the refresh ends with a toast and an empty list.
		results.onRefresh();
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.shownToastCount() > toasts;
			}
		});
		assertEquals(0, rows(list));
	}

	@Test
	public void hotPostsListMostRepliedFirstWithTheHotBadge() throws Exception {
		State.User me = me("13900000303");
		State.User other = user(null, "热心妈妈E5");
		State.Topic less = thread(other, "热帖第二E5");
		State.Topic most = thread(other, "热帖第一E5");
		for (int i = 0; i < 30; i++) {
			// Each thread gets 30 replies and the "most" thread one more, 31 against 30.
			reply(most, me, "顶" + i);
			reply(less, me, "顶");
		}
		reply(most, me, "再顶");
		MainActivity_ main = Env.start(MainActivity_.class, null);
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The discover tab is used only once group 1 is known to AppContext; its name is
				// the one the row and the intent carry.
				return AppContext.findGroupById("1") != null;
			}
		});
		tab(main, 5).getView().findViewById(R.id.rl_hot_post).performClick();
		HotPostActivity_ hot = Env.start(HotPostActivity_.class, opened(main, HotPostActivity_.class));
		final ListView list = (ListView) hot.findViewById(R.id.lv_post);
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && position(list, "热帖第二E5") >= 0;
			}
		});
		int first = position(list, "热帖第一E5");
		assertTrue(first >= 0 && first < position(list, "热帖第二E5"));
		View row = list.getAdapter().getView(first, null, list);
		assertTrue(FeedTest.texts(row).contains("备孕交流"));
		Spanned title = (Spanned) ((TextView) row.findViewById(R.id.tv_title)).getText();
		// The title holds exactly one image span, the hot badge.
		assertEquals(1, title.getSpans(0, title.length(), ImageSpan.class).length);
		list.performItemClick(row, first, first);
		Intent post = opened(hot, PostActivity_.class);
		assertEquals(most.id, post.getStringExtra("threadId"));
		assertEquals("1", post.getStringExtra("groupId"));
		assertEquals("备孕交流", post.getStringExtra("groupName"));

		// a pull to refresh, and a tap on a row before the answer comes
		hot.onRefresh();
		FeedTest.tap(list, list.getFirstVisiblePosition());
	}

	@Test
	public void talentsShowMostFollowedFirstAndOpenProfiles() throws Exception {
		me("13900000304");
		final State.User star = user(null, "人气达人E6");
		final State.User rising = user(null, "新晋达人E6");
		// A user with no talent type set, which must not appear among the talents.
		user(null, "普通妈妈E6");
		synchronized (Env.state()) {
			star.talentType = "8";
			rising.talentType = "2";
		}
		List<State.Follow> fans = new ArrayList<State.Follow>();
		// The star gets 6 followers and the rising talent 5, so the star must come first.
		for (int i = 0; i < 6; i++) {
			State.User fan = user(null, "粉丝E6-" + i);
			fans.add(follow(fan, star));
			if (i < 5) {
				fans.add(follow(fan, rising));
			}
		}
		try {
			MainActivity_ main = Env.start(MainActivity_.class, null);
			tab(main, 5).getView().findViewById(R.id.rl_starts).performClick();
			TalentActivity_ talents = Env.start(TalentActivity_.class, opened(main, TalentActivity_.class));
			final GridView grid = (GridView) talents.findViewById(R.id.gv_telent_main);
			Env.waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return grid.getAdapter() != null && grid.getCount() > 0;
				}
			});
			int second = position(grid, "新晋达人E6");
			assertTrue(position(grid, "人气达人E6") >= 0 && position(grid, "人气达人E6") < second);
			// position gives -1 when no cell shows the text.
			assertEquals(-1, position(grid, "普通妈妈E6"));
			grid.performItemClick(null, second, second);
			assertEquals(rising.id, opened(talents, ProfileActivity_.class).getStringExtra("userId"));
		} finally {
			// the recommendations of other screens rank talents by fans too
			synchronized (Env.state()) {
				star.talentType = rising.talentType = "0";
				Env.state().follows.removeAll(fans);
			}
		}
	}

	@Test
	public void backClosesTheSearchPanel() throws Exception {
		me("13900000306");
		MainActivity_ main = Env.start(MainActivity_.class, null);
		View discover = tab(main, 5).getView();
		main.findViewById(R.id.action_search).performClick();
		assertEquals(View.VISIBLE, discover.findViewById(R.id.ll_search).getVisibility());
		assertEquals(View.GONE, discover.findViewById(R.id.rl_search_header).getVisibility());
		// A full back press, down then up, closes the panel but leaves the activity open.
		main.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, discover.findViewById(R.id.ll_search).getVisibility());
		assertEquals(View.VISIBLE, discover.findViewById(R.id.rl_search_header).getVisibility());
		assertFalse(main.isFinishing());
	}

	@Test
	public void hotPostsCloseOnANetworkError() throws Exception {
		me("13900000305");
		String url = ApiUrls.hotThreadListUrl;
		// a path the server does not have: an HTTP error, as when it cannot be reached
		ApiUrls.hotThreadListUrl = url + "/gone";
		try {
			final HotPostActivity_ hot = Env.start(HotPostActivity_.class, null);
			Env.waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return hot.isFinishing();
				}
			});
			// On the error the screen closes and shows the network-error toast.
			assertEquals(hot.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
		} finally {
			ApiUrls.hotThreadListUrl = url;
		}
	}

	private static State.Follow follow(State.User follower, State.User followee) {
		State state = Env.state();
		synchronized (state) {
			State.Follow f = new State.Follow();
			f.followerId = follower.id;
			f.followeeId = followee.id;
			// The state's micros value stamps the follow; the follow is returned so the test can
			// remove it in its finally block.
			f.micros = state.micros();
			state.follows.add(f);
			return f;
		}
	}
}
