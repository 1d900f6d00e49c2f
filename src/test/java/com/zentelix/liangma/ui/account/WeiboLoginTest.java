/*
 * Tests Weibo login from the login screen. SsoHandler.signIn sets the identity that the Sina
 * button then receives. The app logs that uid in as a platform-1 user and saves the uid and
 * session in the "liangma_token" preferences. A new platform user goes to the first-run status
 * screen; once that user has a babyStatus of "1", the same uid goes straight to the main screen.
 */
package com.zentelix.liangma.ui.account;

import static com.zentelix.liangma.ui.account.Screens.nextScreen;
import static com.zentelix.liangma.ui.account.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.stub.State;
import com.zentelix.liangma.ui.MainActivity_;
import com.zentelix.liangma.ui.profile.ProfileStatuActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Log in with Weibo (the SSO stand-in, then the app's platform login, type 1). */
@RunWith(AppRunner.class)
public class WeiboLoginTest {
	private LoginActivity_ login;

	@Before
	public void setUp() {
		Env.server();
		login = Env.start(LoginActivity_.class, null);
	}

	@After
	public void tearDown() {
		// This clears the identity set by a test, leaving no identity, which
		// cancelledSignInStaysOnLogin relies on to get a cancelled sign-in.
		SsoHandler.signIn(null, null);
		Env.finishAll();
	}

	/**
	 * Platform "1" is the Weibo platform type, matched against the uid.
	 */
	private State.User weiboUser(String uid) {
		State state = Env.state();
		synchronized (state) {
			return state.findUser("1", uid);
		}
	}

	@Test
	public void weiboSignInLogsInAsPlatformUser() throws Exception {
		// The uid and token given here are what the Sina button's sign-in returns.
		SsoHandler.signIn("5500001", "wb-token-1");
		login.findViewById(R.id.btn_login_sina).performClick();
		Intent next = nextScreen(login);
		assertEquals(ProfileStatuActivity_.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isFirst", false));
		assertEquals("1", AppContext.currentUser.getPlatform_type());
		assertEquals(weiboUser("5500001").id, AppContext.currentUser.getId());
		// The saved session must equal AppContext.sessionId, the session that the login set.
		SharedPreferences token = login.getSharedPreferences("liangma_token", 0);
		assertEquals("5500001", token.getString("uid", null));
		assertEquals(AppContext.sessionId, token.getString("session", null));

		// the same Weibo identity later finds its user, now with a profile
		synchronized (Env.state()) {
			// With babyStatus "1", the second login skips the status screen and opens
			// MainActivity_.
			weiboUser("5500001").babyStatus = "1";
		}
		LoginActivity_ again = Env.start(LoginActivity_.class, null);
		again.findViewById(R.id.btn_login_sina).performClick();
		assertEquals(MainActivity_.class.getName(), nextScreen(again).getComponent().getClassName());
		assertEquals(weiboUser("5500001").id, AppContext.currentUser.getId());
	}

	@Test
	public void cancelledSignInStaysOnLogin() throws Exception {
		// No identity was set, so the sign-in is cancelled: the cancel toast appears, nothing is
		// started and no uid is saved.
		login.findViewById(R.id.btn_login_sina).performClick();
		waitToast(login.getString(R.string.weibosdk_demo_toast_auth_canceled));
		assertNull(Env.next(login));
		assertNull(login.getSharedPreferences("liangma_token", 0).getString("uid", null));
	}
}
