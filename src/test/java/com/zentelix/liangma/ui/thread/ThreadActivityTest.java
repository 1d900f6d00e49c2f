package com.zentelix.liangma.ui.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.model.Group;
import com.zentelix.liangma.stub.State;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A group's threads: load, more, filter, search, refresh, join and leave from the header. */
@RunWith(AppRunner.class)
public class ThreadActivityTest {
	@After
	public void tearDown() {
		Env.finishAll();
	}

	/** The title shown in list row i (rows 0 and 1 are the list's header and the group header). */
	static String rowTitle(ThreadActivity activity, int i) {
		ListAdapter adapter = activity.threadList.getAdapter();
		View row = adapter.getView(i, null, activity.threadList);
		return ((TextView) row.findViewById(R.id.tv_thread_title)).getText().toString();
	}

	static void waitLoaded(final ThreadActivity activity, final int size) throws Exception {
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.adapter != null && activity.threads.size() == size
						&& activity.threadList.getAdapter().getCount() >= size + 2;
			}
		});
	}

	/** Clicks the list's "查看更多" footer. */
	private static void more(ThreadActivity activity) {
		ListAdapter adapter = activity.threadList.getAdapter();
		View footer = adapter.getView(adapter.getCount() - 1, null, activity.threadList);
		((ViewGroup) footer).getChildAt(0).performClick();
	}

	private static int normalThreads(String groupId) {
		State state = Env.state();
		synchronized (state) {
			int n = 0;
			for (State.Topic t : state.threads.values()) {
				n += t.groupId.equals(groupId) && !t.stick ? 1 : 0;
			}
			return n;
		}
	}

	@Test
	public void pagesByIdUntilNoMoreDataAndOpensAThread() throws Exception {
		String me = ThreadSetup.logIn("13810000001");
		State.Topic pinned = ThreadSetup.topic("6", me, "置顶公告");
		synchronized (Env.state()) {
			pinned.stick = true;
		}
		State.Topic last = null;
		for (int i = 0; i < 22; i++) {
			last = ThreadSetup.topic("6", me, "同城聚会" + i);
		}
		int total = normalThreads("6");
		ThreadActivity_ activity = ThreadSetup.open("6");
		waitLoaded(activity, 21);
		// the pinned thread first, then the newest
		assertTrue(rowTitle(activity, 2).endsWith("置顶公告"));
		assertTrue(rowTitle(activity, 3).endsWith(last.title));
		// pull-refresh is off here: its header takes no room and shows no text at rest
		assertFalse(Env.texts(activity.threadList).contains("下拉刷新"));

		more(activity);
		waitLoaded(activity, Math.min(total, 40) + 1);
		if (total > 40) {
			more(activity);
			waitLoaded(activity, Math.min(total, 60) + 1);
		}
		ShadowToast.reset();
		more(activity);
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "没有更多数据了".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(total + 1, activity.threads.size());

		activity.threadList.performItemClick(null, 3, 0);
		Intent post = Env.next(activity);
		assertEquals(PostActivity_.class.getName(), post.getComponent().getClassName());
		assertEquals(last.id, post.getStringExtra("threadId"));
	}

	private static int count(String groupId, String keyword, boolean digestOnly) {
		State state = Env.state();
		synchronized (state) {
			int n = 0;
			for (State.Topic t : state.threads.values()) {
				n += t.groupId.equals(groupId) && t.title.contains(keyword) && (t.digest || !digestOnly) ? 1 : 0;
			}
			return n;
		}
	}

	@Test
	public void filterAndSearchAndARefreshThatDropsTheKeyword() throws Exception {
		String me = ThreadSetup.logIn("13810000002");
		for (int i = 0; i < 21; i++) {
			State.Topic t = ThreadSetup.topic("5", me, (i % 7 == 3 ? "产后瑜伽" : "恢复日记") + i);
			synchronized (Env.state()) {
				t.digest = i % 10 == 0;
			}
		}
		final ThreadActivity_ activity = ThreadSetup.open("5");
		waitLoaded(activity, 20);

		Field field = ThreadActivity.class.getDeclaredField("searchView");
		field.setAccessible(true);
		((SearchView) field.get(activity)).setQuery("瑜伽", true);
		waitLoaded(activity, count("5", "瑜伽", false));
		assertTrue(rowTitle(activity, 2).contains("瑜伽"));

		// a refresh is the group's list again, and so is the next page
		activity.onRefresh();
		assertNull(activity.keyword);
		waitLoaded(activity, 20);
		more(activity);
		waitLoaded(activity, Math.min(40, count("5", "", false)));

		// the mode spinner's choice, once (Robolectric's spinner would report it twice)
		new ThreadNavigationListener(activity).onNavigationItemSelected(1, 1);
		waitLoaded(activity, count("5", "", true));
		for (com.zentelix.liangma.model.Threads t : activity.threads) {
			assertEquals("1", t.getIs_digest());
		}
	}

	@Test
	public void joinAndLeaveFromTheHeaderKeepMyGroupsRight() throws Exception {
		final String me = ThreadSetup.logIn("13810000003");
		final ThreadActivity_ activity = ThreadSetup.open("4");
		assertEquals("+ 加入", activity.groupFlag.getText().toString());

		setMember(activity, true);
		synchronized (Env.state()) {
			assertNotNull(Env.state().membership(me, "4"));
		}
		assertEquals("离开圈子", activity.groupFlag.getText().toString());
		assertTrue(AppContext.isDefaultGroup("4"));
		assertEquals("4", AppContext.favoriteGroups.get(AppContext.favoriteGroups.size() - 1).getId());

		setMember(activity, false);
		synchronized (Env.state()) {
			assertNull(Env.state().membership(me, "4"));
		}
		assertEquals("+ 加入", activity.groupFlag.getText().toString());
		assertFalse(AppContext.isDefaultGroup("4"));
		assertTrue(AppContext.favoriteGroups.isEmpty());
	}

	@Test
	public void joinAndLeaveAGroupOutsideTheCategories() throws Exception {
		State.Group loose = new State.Group();
		synchronized (Env.state()) {
			loose.id = "9901";
			loose.categoryId = "";
			loose.name = "不在分类里的圈子";
			loose.icon = "group/1.png";
			loose.description = "";
			Env.state().groups.put(loose.id, loose);
		}
		try {
			ThreadSetup.logIn("13810000004");
			// as a user's group list hands it over
			Group group = new Gson().fromJson("{\"id\":\"9901\",\"name\":\"不在分类里的圈子\",\"icon\":\"group/1.png\","
					+ "\"description\":\"\",\"members\":\"0\",\"threads\":\"0\",\"posts\":\"0\",\"imaku\":[]}", Group.class);
			final ThreadActivity_ activity = Env.start(ThreadActivity_.class,
					new Intent().putExtra("group", group).putExtra("isGroupMember", false));
			setMember(activity, true);
			setMember(activity, false);
			assertEquals("+ 加入", activity.groupFlag.getText().toString());
			assertFalse(AppContext.isDefaultGroup(loose.id));
		} finally {
			synchronized (Env.state()) {
				Env.state().groups.remove(loose.id);
			}
		}
	}

	/** Taps the header's join or leave (confirming a leave) and waits until membership is as asked. */
	private static void setMember(final ThreadActivity_ activity, final boolean member) throws Exception {
		activity.groupFlag.performClick();
		if (!member) {
			ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_yes).performClick();
		}
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isMember == member;
			}
		});
	}
}
