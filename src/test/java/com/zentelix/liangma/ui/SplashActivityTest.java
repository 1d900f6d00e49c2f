/*
 * Checks where the launcher sends the user: the what's-new pages on the very first start, the main
 * screen for a stored session that logs in, and the login screen otherwise. Routing is read from
 * the next started intent, which the screen sends asynchronously. The tests seed the two
 * preference files the launcher reads, and the launcher records in them that the pages were shown.
 */
package com.zentelix.liangma.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;

import com.sina.weibo.sdk.utils.MD5;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.ui.account.LoginActivity_;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.zentelix.liangma.AppRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher routes the first run, a saved session and everything else. */
@RunWith(AppRunner.class)
public class SplashActivityTest {
	private Context context;

	@Before
	public void setUp() {
		// Called before each test, ahead of any launcher start.
		Env.server();
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		Env.finishAll();
	}

	/**
	 * Builds the launcher through setup, which creates, starts and resumes it, then polls until it
	 * has started another screen; the one-element array carries the intent out of the Callable.
	 */
	private Intent routed() throws Exception {
		final SplashActivity splash = Env.build(SplashActivity.class, null).setup().get();
		final Intent[] next = new Intent[1];
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = Env.next(splash);
				return next[0] != null;
			}
		});
		return next[0];
	}

	@Test
	public void firstRunShowsWhatsNewPagesThenLogin() throws Exception {
		// With neither preference set, this start counts as the first run.
		Intent next = routed();
		assertEquals(WhatsNewActivity_.class.getName(), next.getComponent().getClassName());
		WhatsNewActivity_ whatsNew = Env.start(WhatsNewActivity_.class, next);
		ViewPager pager = (ViewPager) whatsNew.findViewById(R.id.what_new_pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertTrue(Env.texts(whatsNew.getWindow().getDecorView()).contains("随便逛逛"));
		// the second start no longer shows the pages
		assertEquals(LoginActivity_.class.getName(), routed().getComponent().getClassName());
	}

	@Test
	public void savedSessionLogsInAndOpensMain() throws Exception {
		String session = Env.account("13800000001", MD5.hexdigest("secret1"));
		// The flag skips the pages, and the saved session makes the launcher log in; on success it
		// fills AppContext with the account and session.
		context.getSharedPreferences("liangma_splash", 0).edit().putBoolean("whatsnew_shown", true).commit();
		context.getSharedPreferences("liangma_token", 0).edit().putString("session", session).commit();
		assertEquals(MainActivity_.class.getName(), routed().getComponent().getClassName());
		assertEquals("13800000001", AppContext.account);
		assertEquals(session, AppContext.sessionId);
	}

	@Test
	public void unknownSessionShowsLogin() throws Exception {
		context.getSharedPreferences("liangma_splash", 0).edit().putBoolean("whatsnew_shown", true).commit();
		// A session the server does not know must still end on the login screen and must not open
		// the main screen.
		context.getSharedPreferences("liangma_token", 0).edit().putString("session", "gone").commit();
		final SplashActivity splash = Env.build(SplashActivity.class, null).setup().get();
		// The wait checks the screen's class as well, because a non-null intent alone would not
		// show that the route was the login screen.
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Intent next = Env.next(splash);
				return next != null && LoginActivity_.class.getName().equals(next.getComponent().getClassName());
			}
		});
		// the launcher leaves the back stack once it has routed, so Back from the login screen leaves the app
		assertTrue((splash.getPackageManager().getActivityInfo(splash.getComponentName(), 0).flags
				& ActivityInfo.FLAG_NO_HISTORY) != 0);
	}
}
