/*
 * Tests the favourites screen. Two favourites are seeded for the logged-in user, and the screen is
 * opened from the settings tab's collect row. The newer one is expected first. Delete mode removes
 * the second row, from both the server state and the adapter, and clicking what is left opens its
 * thread.
 */
package com.zentelix.liangma.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.model.Threads;
import com.zentelix.liangma.stub.State;
import com.zentelix.liangma.ui.thread.PostActivity_;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** My favourites, newest first; delete mode removes one on the server and on the screen. */
@RunWith(AppRunner.class)
public class FavouriteActivityTest {
	@After
	public void tearDown() {
		Env.finishAll();
	}

	/**
	 * Builds a favourite under the state lock, with an id from nextId("favorite") and the current
	 * time, so the screen can order favourites by that time.
	 */
	private static void favourite(State.User me, State.Topic t) {
		synchronized (Env.state()) {
			State.Favorite f = new State.Favorite();
			f.id = Env.state().nextId("favorite");
			f.userId = me.id;
			f.threadId = t.id;
			f.createTime = State.now();
			Env.state().favorites.add(f);
		}
	}

	@Test
	public void favouritesListDeleteAndOpen() throws Exception {
		State.User me = Profiles.logIn("13800001010");
		State.User author = Profiles.user("米粒妈");
		State.Topic older = Profiles.thread(author, "3", "夜奶怎么断");
		State.Topic newer = Profiles.thread(author, "3", "辅食第一口");
		// The older thread is favourited first, so it gets the earlier createTime and is listed
		// second.
		favourite(me, older);
		favourite(me, newer);
		final FavouriteActivity_ favourites = Env.start(FavouriteActivity_.class,
				ProfileTopicActivityTest.fromSettingsTab(R.id.rl_mycollect));
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The adapter exists only after the server answers, so the wait needs it to be
				// non-null and to hold both favourites.
				return favourites.adapter != null && favourites.adapter.getCount() == 2;
			}
		});
		assertEquals("辅食第一口", ((Threads) favourites.adapter.getItem(0)).getTitle());

		// The edit menu item switches the list into delete mode, where the rows offer iv_delete.
		shadowOf(favourites).clickMenuItem(R.id.action_edit);
		// the second row goes, on the server and on the screen
		View row = favourites.adapter.getView(1, null, favourites.listView);
		row.findViewById(R.id.iv_delete).performClick();
		Env.waitFor(Profiles.toast("删除成功!"));
		assertEquals(1, favourites.adapter.getCount());
		assertEquals("辅食第一口", ((Threads) favourites.adapter.getItem(0)).getTitle());
		synchronized (Env.state()) {
			for (State.Favorite f : Env.state().favorites) {
				// Each favourite still left for this user must be the newer thread; other users'
				// favourites are ignored.
				assertTrue(!f.userId.equals(me.id) || f.threadId.equals(newer.id));
			}
		}

		// Clicking here opens the newer thread, the only favourite left, and passes its id as
		// threadId.
		favourites.listView.performItemClick(null, 1, 1);
		Intent post = Env.next(favourites);
		assertEquals(PostActivity_.class.getName(), post.getComponent().getClassName());
		assertEquals(newer.id, post.getStringExtra("threadId"));
	}
}
