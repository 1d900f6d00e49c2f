/*
 * Drives the find-password screen through both of its outcomes. An e-mail account ends with a
 * reset mail recorded in the server state. A phone account instead opens the phone reset screen,
 * where the SMS code and a new password replace the stored hash. Every test starts the server and
 * the first screen in setUp, then fills the account field and presses next through the next
 * helper.
 */
package com.zentelix.liangma.ui.account;

import static com.zentelix.liangma.ui.account.Screens.accountUser;
import static com.zentelix.liangma.ui.account.Screens.nextScreen;
import static com.zentelix.liangma.ui.account.Screens.smsCode;
import static com.zentelix.liangma.ui.account.Screens.type;
import static com.zentelix.liangma.ui.account.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sina.weibo.sdk.utils.MD5;
import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Find the password by e-mail, reset it with a phone code. */
@RunWith(AppRunner.class)
public class FindPasswordTest {
	/**
	 * The controller is kept, not just the activity, so the phone test can pause and resume the
	 * first screen after the reset has finished.
	 */
	private ActivityController<FindPasswordActivity_> controller;
	private FindPasswordActivity_ find;
	/**
	 * Held in a field rather than a local so tearDown can reach the phone screen's countdown
	 * timer.
	 */
	private FindPwdByPhoneActivity_ byPhone;

	@Before
	public void setUp() {
		Env.server();
		controller = Env.build(FindPasswordActivity_.class, null).setup();
		find = controller.get();
	}

	@After
	public void tearDown() {
		// byPhone stays null in the mail test, hence the null check; the timer is cancelled before
		// all activities are finished.
		if (byPhone != null && byPhone.countdownTimer != null) {
			byPhone.countdownTimer.cancel();
		}
		Env.finishAll();
	}

	private void next(String account) {
		type(find, R.id.et_find_password_account, account);
		find.findViewById(R.id.btn_find_password_next).performClick();
	}

	@Test
	public void mailAccountGetsResetMail() throws Exception {
		// Accounts are seeded with the MD5 hex digest of the password, the same form the phone
		// test later compares the new password against.
		Env.account("lost@example.cn", MD5.hexdigest("secret1"));
		next("lost@example.cn");
		waitToast(find.getString(R.string.find_password_complete_msg_email));
		assertTrue(find.isFinishing());
		assertTrue(Env.state().resetMails.contains("lost@example.cn"));
	}

	@Test
	public void phoneCodeResetsPassword() throws Exception {
		Env.account("13700000011", MD5.hexdigest("secret1"));
		next("13700000011");
		Intent intent = nextScreen(find);
		assertEquals("13700000011", intent.getStringExtra("phone"));
		byPhone = Env.start(FindPwdByPhoneActivity_.class, intent);
		// the code goes out as the screen opens
		type(byPhone, R.id.et_findpwd_code, smsCode("13700000011"));
		// The complete button is polled until it is enabled, so the click below lands on a live
		// button.
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return byPhone.findViewById(R.id.btn_findpwd_complete).isEnabled();
			}
		});
		type(byPhone, R.id.et_findpwd_pwd, "secret9");
		byPhone.findViewById(R.id.btn_findpwd_complete).performClick();
		waitToast(byPhone.getString(R.string.find_password_complete_msg));
		assertTrue(byPhone.isFinishing());
		assertEquals(MD5.hexdigest("secret9"), accountUser("13700000011").password);
		// back on the first screen, it closes too
		controller.pause().resume();
		assertTrue(find.isFinishing());
	}

	@Test
	public void badOrUnknownAccountsAreRefused() throws Exception {
		// "nobody@example" fails the e-mail check and the seven-digit "1370000" fails the account
		// format check, both before any request, so nothing is started.
		next("nobody@example");
		assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
		next("1370000");
		assertEquals("账号格式不正确", ShadowToast.getTextOfLatestToast());
		assertNull(Env.next(find));
		// A well-formed but unknown e-mail gets past the local checks and is refused only by the
		// server, so the toast is awaited and the screen stays open.
		next("nobody@example.cn");
		waitToast("账号不存在");
		assertFalse(find.isFinishing());
		// An unknown but well-formed phone number still opens the phone screen; that screen then
		// closes itself and its complete button is never enabled.
		next("13700000012");
		byPhone = Env.start(FindPwdByPhoneActivity_.class, nextScreen(find));
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return byPhone.isFinishing();
			}
		});
		assertFalse(byPhone.findViewById(R.id.btn_findpwd_complete).isEnabled());
	}
}
