/*
 * Exercises the groups tab inside the main screen. It waits for the my-groups child fragment to
 * list three groups, reorders them and opens one. It then pages to a server category and opens a
 * group the user has not joined. Last it adds a slider to the shared state, pulls to refresh and
 * checks how the slide pager keeps its pages. The added slider is removed in a finally block so
 * the shared state is left as it was.
 */
package com.zentelix.liangma.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.model.Group;
import com.zentelix.liangma.stub.State;
import com.zentelix.liangma.ui.thread.ThreadActivity_;
import com.zentelix.liangma.ui.thread.ThreadSetup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The groups tab: my groups (reorder, open one) and the server's groups by category. */
@RunWith(AppRunner.class)
public class GroupTabFragmentTest {
	@After
	public void tearDown() {
		Env.finishAll();
	}

	/**
	 * getFragments can hold fragments whose view is already gone; only the first match that still
	 * has a view is returned, or null.
	 */
	private static <T extends Fragment> T child(GroupTabFragment tab, Class<T> type) {
		for (Fragment f : tab.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f) && f.getView() != null) {
				return type.cast(f);
			}
		}
		return null;
	}

	/**
	 * Reads the group names from the adapter in display order, so the asserts can compare whole
	 * lists as strings.
	 */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((Group) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	@Test
	public void myGroupsReorderAndOpenAndTheCategoryTabs() throws Exception {
		ThreadSetup.logIn("13850000001", "5", "1", "3");
		final GroupTabFragment tab = (GroupTabFragment) ThreadSetup.main.getSupportFragmentManager()
				.findFragmentById(R.id.content_frame);
		// The child fragment and its adapter appear after the server answers, so this waits until
		// both exist and the adapter holds three groups.
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				MyGroupFragment mine = child(tab, MyGroupFragment.class);
				return mine != null && mine.groupList.getAdapter() != null && mine.groupList.getAdapter().getCount() == 3;
			}
		});
		MyGroupFragment mine = child(tab, MyGroupFragment.class);
		// sorted by id
		assertEquals("[备孕交流, 新生儿护理, 产后恢复]", names(mine.groupList).toString());
		assertTrue(Env.texts(mine.groupList).contains("新生儿护理"));

		// Moving row 0 to 2 turns [A, B, C] into [B, C, A]; row 0 is then the group with id "3",
		// which the click below opens.
		mine.groupList.moveItem(0, 2);
		assertEquals("[新生儿护理, 产后恢复, 备孕交流]", names(mine.groupList).toString());
		mine.groupList.performItemClick(null, 0, 0);
		Intent open = Env.next(ThreadSetup.main);
		assertEquals(ThreadActivity_.class.getName(), open.getComponent().getClassName());
		assertEquals("3", ((Group) open.getSerializableExtra("group")).getId());
		// An opened my-group is passed with isGroupMember true; a category group below is passed
		// with false.
		assertTrue(open.getBooleanExtra("isGroupMember", false));

		ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.vp_group);
		// The pager has four pages, and page 1 is titled "备孕怀孕".
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals("备孕怀孕", pager.getAdapter().getPageTitle(1));
		pager.setCurrentItem(2);
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return child(tab, ServerGroupViewsFragment.class) != null;
			}
		});
		ServerGroupViewsFragment category = null;
		// The ViewPager can keep several category fragments alive, so the current one is picked by
		// its user-visible hint; the last such match is kept.
		for (Fragment f : tab.getChildFragmentManager().getFragments()) {
			if (f instanceof ServerGroupViewsFragment && f.getUserVisibleHint()) {
				category = (ServerGroupViewsFragment) f;
			}
		}
		assertEquals("[新生儿护理, 辅食添加]", names(category.listView).toString());
		category.listView.performItemClick(null, 1, 0);
		open = Env.next(ThreadSetup.main);
		assertEquals("4", ((Group) open.getSerializableExtra("group")).getId());
		assertEquals(false, open.getBooleanExtra("isGroupMember", true));

		// a pull reloads the slides in place, now three
		State.Slider third = new State.Slider();
		third.photo = "slider/cry.jpg";
		third.threadId = "-1";
		synchronized (Env.state()) {
			Env.state().sliders.add(third);
		}
		try {
			ViewPager slides = (ViewPager) tab.getView().findViewById(R.id.vp_slider);
			final ServerGroupViewsFragment pulled = category;
			// Refreshing is set before onRefresh so the wait below observes it turn off when the
			// reload ends.
			pulled.swipeRefresh.setRefreshing(true);
			pulled.onRefresh();
			Env.waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return !pulled.swipeRefresh.isRefreshing();
				}
			});
			// After the reload the pager stays on item 0, and with ViewPager's default offscreen
			// limit of one only pages 0 and 1 exist.
			assertEquals(0, slides.getCurrentItem());
			assertEquals(2, slides.getChildCount());
			// swiped to the last slide, the first page is the one dropped (each new page goes in front)
			View first = slides.getChildAt(1);
			// Jumping to item 2 keeps pages 1 and 2, so the child count stays at two and page 0's
			// view is removed.
			slides.setCurrentItem(2, false);
			assertEquals(2, slides.getChildCount());
			assertEquals(-1, slides.indexOfChild(first));
		} finally {
			synchronized (Env.state()) {
				Env.state().sliders.remove(third);
			}
		}
	}
}
