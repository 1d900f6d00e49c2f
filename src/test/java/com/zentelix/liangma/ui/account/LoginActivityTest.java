/*
 * Tests the login screen against the server state: a good account leads to the main screen, and a
 * user whose babyStatus is "-1" is sent to the first-run status screen instead. Bad input is
 * refused with a toast on the screen itself, so those asserts read the latest toast at once.
 * Server refusals arrive later, so those tests wait for the toast.
 */
package com.zentelix.liangma.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.sina.weibo.sdk.utils.MD5;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.ui.MainActivity_;
import com.zentelix.liangma.ui.profile.ProfileStatuActivity_;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.zentelix.liangma.AppRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in with account and password. */
@RunWith(AppRunner.class)
public class LoginActivityTest {
	private LoginActivity_ login;

	@Before
	public void setUp() {
		Env.server();
		login = Env.start(LoginActivity_.class, null);
	}

	@After
	public void tearDown() {
		Env.finishAll();
	}

	/**
	 * Sets both fields directly, then clicks login, so every validation path starts from the same
	 * button press.
	 */
	private void submit(String account, String password) {
		((EditText) login.findViewById(R.id.et_login_account)).setText(account);
		((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
	}

	/**
	 * The one-element array lets the anonymous Callable hand the intent back, since the locals it
	 * captures must be final.
	 */
	private Intent nextScreen() throws Exception {
		final Intent[] next = new Intent[1];
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = Env.next(login);
				return next[0] != null;
			}
		});
		return next[0];
	}

	@Test
	public void goodLoginOpensMain() throws Exception {
		Env.account("13800000003", MD5.hexdigest("secret1"));
		submit("13800000003", "secret1");
		assertEquals(MainActivity_.class.getName(), nextScreen().getComponent().getClassName());
	}

	@Test
	public void unfinishedProfileOpensStatusScreen() throws Exception {
		// Env.account returns a session, which is mapped to a user id and then to the user whose
		// babyStatus is changed.
		String session = Env.account("a@b.cn", MD5.hexdigest("secret1"));
		// The state is locked while it is changed, in the same way Screens.accountUser locks it to
		// read.
		synchronized (Env.state()) {
			Env.state().users.get(Env.state().sessions.get(session)).babyStatus = "-1";
		}
		submit("a@b.cn", "secret1");
		Intent next = nextScreen();
		assertEquals(ProfileStatuActivity_.class.getName(), next.getComponent().getClassName());
		assertEquals(true, next.getBooleanExtra("isFirst", false));
	}

	@Test
	public void inputIsCheckedOnTheScreen() {
		// The checks are met in order: a seven-digit account fails the format check, "bad@mail"
		// fails the e-mail check, and the five-character "12345" is too short.
		submit("1380000", "secret1");
		assertEquals("账号格式不正确", ShadowToast.getTextOfLatestToast());
		submit("bad@mail", "secret1");
		assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
		submit("13800000004", "12345");
		assertEquals(login.getString(R.string.pwd_length_short), ShadowToast.getTextOfLatestToast());
		assertNull(Env.next(login));
	}

	@Test
	public void serverCodesShowAsToasts() throws Exception {
		Env.account("13800000005", MD5.hexdigest("secret1"));
		// Wrong passwords and unknown accounts are only known to the server, so each toast is
		// awaited instead of being read straight away.
		submit("13800000005", "wrong12");
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "密码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		submit("13800000099", "secret1");
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "账号不存在".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertNull(Env.next(login));
	}
}
