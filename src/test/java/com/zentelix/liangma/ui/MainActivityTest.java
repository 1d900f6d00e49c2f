/*
 * Checks the main screen's drawer against the stub server: a saved login fills the header, and a
 * notice added before the first poll lights the notifications badge. The test waits for the
 * asynchronous poll, then clears the count and checks that the badge hides again.
 */
package com.zentelix.liangma.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.sina.weibo.sdk.utils.MD5;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.stub.State;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.zentelix.liangma.AppRunner;

/** The main screen's drawer shows the user and the polled counts as badges. */
@RunWith(AppRunner.class)
public class MainActivityTest {
	@After
	public void tearDown() {
		Env.finishAll();
	}

	static void logIn(String phone) throws Exception {
		// The same password digest is used by every test, so only the phone tells the accounts
		// apart.
		Env.logIn(Env.account(phone, MD5.hexdigest("secret1")));
	}

	@Test
	public void drawerShowsUserAndPolledNoticeBadge() throws Exception {
		logIn("13800000002");
		// a reply to me after the login, before the first poll
		State state = Env.state();
		synchronized (state) {
			// A notice needs only its receiver and stamp to be counted here; no thread or post is
			// attached.
			State.Notice notice = new State.Notice();
			notice.receiverId = AppContext.currentUser.getId();
			notice.micros = state.micros();
			state.notices.add(notice);
		}
		final MainActivity_ main = Env.start(MainActivity_.class, null);
		// Adapter position 0 is the user header, built fresh with no view to reuse.
		View header = main.drawerList.getAdapter().getView(0, null, main.drawerList);
		assertEquals(AppContext.currentUser.getNickname(), ((TextView) header.findViewById(R.id.tv_avatar_name)).getText().toString());
		// a menu row keeps its 48dp though the adapter inflates it without a parent
		assertEquals(Math.round(48 * main.getResources().getDisplayMetrics().density), main.drawerList.getChildAt(1).getHeight());

		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return main.getNoticeCount() == 1;
			}
		});
		// Entry 1 of menuStates is the flag that the notices badge follows; the badge sits on
		// drawer row 4.
		assertTrue(main.menuStates.get(1));
		assertEquals(View.VISIBLE, main.drawerList.getAdapter().getView(4, null, main.drawerList).findViewById(R.id.iv_new_msg).getVisibility());
		// Clearing the count must also hide the badge, without waiting for another poll.
		main.resetNoticeCount();
		assertEquals(View.INVISIBLE, main.drawerList.getAdapter().getView(4, null, main.drawerList).findViewById(R.id.iv_new_msg).getVisibility());
	}
}
