/*
 * Checks the circle browser reached from the main screen's add-circle menu item. It joins a circle
 * in the third category and then leaves it again. Each tap on a circle's mark is checked three
 * ways: through the mark's icon resource, through the stub's membership records, and through the
 * app's cached favourite groups kept by AppContext.
 */
package com.zentelix.liangma.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.ui.thread.ThreadSetup;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Browse circles by category, join one and leave it again. */
@RunWith(AppRunner.class)
public class AddCircleActivityTest {
	@After
	public void tearDown() {
		// Closes every activity the test started.
		Env.finishAll();
	}

	private static int icon(ImageView view) {
		// The resource the icon was built from, read through Robolectric's shadow; circle_add
		// means not joined and circle_reduce means joined.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static boolean member(String userId, String groupId) {
		synchronized (Env.state()) {
			return Env.state().membership(userId, groupId) != null;
		}
	}

	@Test
	public void joinThenLeaveKeepsMyGroupsRight() throws Exception {
		final String me = ThreadSetup.logIn("13860000001", "1");
		shadowOf(ThreadSetup.main).clickMenuItem(R.id.action_add_circle);
		Intent next = Env.next(ThreadSetup.main);
		assertEquals(AddCircleActivity.class.getName(), next.getComponent().getClassName());
		AddCircleActivity circles = Env.start(AddCircleActivity.class, next);
		ExpandableListView list = (ExpandableListView) circles.findViewById(R.id.elv_circle);
		list.expandGroup(2);
		// Running the main looper lets the expanded rows be laid out before they are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// rows: the three categories, the third opened on its two circles
		assertEquals("妈妈生活", ((TextView) list.getChildAt(2).findViewById(R.id.tv_group_title)).getText().toString());
		assertEquals("同城妈妈", ((TextView) list.getChildAt(4).findViewById(R.id.tv_child_title)).getText().toString());
		final ImageView mark = (ImageView) list.getChildAt(4).findViewById(R.id.img_circle_isgroup);
		assertEquals(R.drawable.circle_add, icon(mark));

		mark.performClick();
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return icon(mark) == R.drawable.circle_reduce;
			}
		});
		assertTrue(member(me, "6"));
		assertEquals("加入成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(AppContext.isDefaultGroup("6"));
		// The joined circle is added after group 1, which the favourites held already.
		assertEquals("[1, 6]", ids());

		mark.performClick();
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return icon(mark) == R.drawable.circle_add;
			}
		});
		assertFalse(member(me, "6"));
		assertFalse(AppContext.isDefaultGroup("6"));
		assertEquals("[1]", ids());
		// the other category's circle still shows as joined
		list.expandGroup(0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Row 1 is the first circle of the first category, still marked as joined after the other
		// circle was left.
		assertEquals(R.drawable.circle_reduce, icon((ImageView) list.getChildAt(1).findViewById(R.id.img_circle_isgroup)));
	}

	private static String ids() {
		// Lists the favourite group ids in order, e.g. "[1, 6]", so both content and order can be
		// compared as one string.
		StringBuilder s = new StringBuilder("[");
		for (int i = 0; i < AppContext.favoriteGroups.size(); i++) {
			s.append(i > 0 ? ", " : "").append(AppContext.favoriteGroups.get(i).getId());
		}
		return s.append("]").toString();
	}
}
