/*
 * Drives the my-topics screen as the app reaches it, through the drawer's settings tab, against
 * the stub server's state. One test seeds a pinned topic and 21 plain ones, then checks the
 * pinned-first order, paging by the last id and opening a row. The other shows a page that holds
 * only the pinned topic. Each test starts by signing in, arranges data under the state's lock and
 * then polls with Env.waitFor until the screen has caught up.
 */
package com.zentelix.liangma.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.model.Threads;
import com.zentelix.liangma.stub.State;
import com.zentelix.liangma.ui.MainActivity_;
import com.zentelix.liangma.ui.thread.PostActivity_;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** My topics, from the settings tab: pinned first, pages by the last id, a row opens the thread. */
@RunWith(AppRunner.class)
public class ProfileTopicActivityTest {
	/**
	 * Every started screen is closed so none carries over into the next test.
	 */
	@After
	public void tearDown() {
		Env.finishAll();
	}

	/** The settings tab of the main screen, with a click on one of its rows; the screen it starts. */
	static Intent fromSettingsTab(int row) {
		MainActivity_ main = Env.start(MainActivity_.class, null);
		android.widget.ListView drawer = (android.widget.ListView) main.findViewById(R.id.lv_drawer_menu);
		// Drawer position 6 is the settings tab here; the looper is idled next so the tab's views
		// exist before the row is looked up.
		drawer.performItemClick(null, 6, 6);
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(row).performClick();
		// The row's click only records the intent it starts; the caller hands that intent to
		// Env.start itself.
		return Env.next(main);
	}

	@Test
	public void myTopicsPageAndOpen() throws Exception {
		State.User me = Profiles.logIn("13800001009");
		State.Topic pinned = Profiles.thread(me, "2", "置顶：孕期食谱");
		// Server state is changed under its own lock, as every helper that writes to it does.
		synchronized (Env.state()) {
			pinned.stick = true;
		}
		for (int i = 1; i <= 21; i++) {
			Profiles.thread(me, "2", "我的第" + i + "帖");
		}
		final ProfileTopicActivity_ topics = Env.start(ProfileTopicActivity_.class, fromSettingsTab(R.id.rl_mypost));
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The first page holds the pinned topic plus 20 plain ones, so 21 rows.
				return topics.adapter != null && topics.adapter.getCount() == 21;
			}
		});
		assertEquals("置顶：孕期食谱", ((Threads) topics.adapter.getItem(0)).getTitle());
		// Plain topics come newest first, so the last one written, number 21, sits just under the
		// pinned one.
		assertEquals("我的第21帖", ((Threads) topics.adapter.getItem(1)).getTitle());
		// The second page brings the single topic left over, the oldest, as row 22.
		topics.onLoadMore();
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return topics.adapter.getCount() == 22;
			}
		});
		assertEquals("我的第1帖", ((Threads) topics.adapter.getItem(21)).getTitle());
		// A third load finds nothing, and the screen says so in a toast.
		topics.onLoadMore();
		Env.waitFor(Profiles.toast("没有更多数据了"));

		// List position 1 is adapter item 0, the pinned topic, because position 0 is taken by a
		// header row.
		topics.listView.performItemClick(null, 1, 1);
		Intent post = Env.next(topics);
		assertEquals(PostActivity_.class.getName(), post.getComponent().getClassName());
		assertEquals(pinned.id, post.getStringExtra("threadId"));
	}

	/** A page with a pinned thread and no others still shows the pinned one. */
	@Test
	public void onlyPinnedTopicShows() throws Exception {
		State.User me = Profiles.logIn("13800022001");
		State.Topic pinned = Profiles.thread(me, "2", "置顶：待产包清单");
		synchronized (Env.state()) {
			pinned.stick = true;
		}
		final ProfileTopicActivity_ topics = Env.start(ProfileTopicActivity_.class, fromSettingsTab(R.id.rl_mypost));
		// With no plain topics, the first load already ends in the no-more-data toast.
		Env.waitFor(Profiles.toast("没有更多数据了"));
		assertNotNull(topics.adapter);
		assertEquals(1, topics.adapter.getCount());
		// getItemAtPosition counts the header too, so position 1 is the only item.
		assertEquals("置顶：待产包清单", ((Threads) topics.listView.getItemAtPosition(1)).getTitle());
	}
}
