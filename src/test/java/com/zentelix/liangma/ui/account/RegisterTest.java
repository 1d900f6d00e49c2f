/*
 * Covers phone and e-mail registration against the server state. A phone account needs a code
 * request first; the code is read back from the state's smsCodes and typed in, and the request
 * starts a countdown timer on the screen. Both paths log in and open the first-run status screen.
 * The refusals cover local format checks, a wrong code, a second request within 30 seconds and an
 * existing account.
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
import android.view.View;
import android.widget.Button;

import com.sina.weibo.sdk.utils.MD5;
import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.ui.profile.ProfileStatuActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Register by phone, register by e-mail, and the checks both rest on. */
@RunWith(AppRunner.class)
public class RegisterTest {
	/**
	 * Created in setUp for every test so tearDown can always reach its countdown timer.
	 */
	private PhoneRegisterActivity_ phone;

	@Before
	public void setUp() {
		Env.server();
		phone = Env.start(PhoneRegisterActivity_.class, null);
	}

	@After
	public void tearDown() {
		// The timer is null when no code was requested, as in the mail-only paths.
		if (phone.countdownTimer != null) {
			phone.countdownTimer.cancel();
		}
		Env.finishAll();
	}

	private void askCode(PhoneRegisterActivity_ screen, String number) {
		type(screen, R.id.et_register_account, number);
		screen.findViewById(R.id.btn_get_verify_code).performClick();
	}

	private void register(String number, String code, String password) {
		type(phone, R.id.et_register_account, number);
		type(phone, R.id.et_register_code, code);
		type(phone, R.id.et_register_pwd, password);
		phone.findViewById(R.id.btn_register).performClick();
	}

	@Test
	public void phoneRegistrationLogsInToFirstRunStatus() throws Exception {
		askCode(phone, "13700000001");
		waitToast(phone.getString(R.string.code_send_success));
		Button codeButton = (Button) phone.findViewById(R.id.btn_get_verify_code);
		// After a successful send the code button is disabled and its text is the countdown, which
		// is some digits followed by the retry suffix.
		assertFalse(codeButton.isEnabled());
		assertTrue(codeButton.getText().toString().matches("\\d+秒后重新获取"));

		// smsCode waits for the code the server stored for this number, so the registration uses
		// the real value.
		register("13700000001", smsCode("13700000001"), "secret1");
		Intent next = nextScreen(phone);
		assertEquals(ProfileStatuActivity_.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isFirst", false));
		assertEquals(MD5.hexdigest("secret1"), accountUser("13700000001").password);
		// Registration also logs in, since the current user is the newly stored account.
		assertEquals(accountUser("13700000001").id, AppContext.currentUser.getId());
		// The code is removed from smsCodes once it has been used.
		assertFalse(Env.state().smsCodes.containsKey("13700000001"));
		// the first-run status screen offers to skip
		ProfileStatuActivity_ status = Env.start(ProfileStatuActivity_.class, next);
		// On the first run, the status screen shows its skip button.
		assertEquals(View.VISIBLE, status.findViewById(R.id.btn_status_pass).getVisibility());
	}

	@Test
	public void mailRegistrationLogsIn() throws Exception {
		MailRegisterActivity_ mail = Env.start(MailRegisterActivity_.class, null);
		type(mail, R.id.et_register_account, "mama@example.cn");
		type(mail, R.id.et_register_pwd, "secret2");
		mail.findViewById(R.id.btn_register).performClick();
		assertEquals(ProfileStatuActivity_.class.getName(), nextScreen(mail).getComponent().getClassName());
		assertEquals(MD5.hexdigest("secret2"), accountUser("mama@example.cn").password);
		assertEquals("mama@example.cn", AppContext.account);
	}

	@Test
	public void screensCheckTheirInput() {
		// The seven-digit number is refused locally and no countdown starts, so the button stays
		// enabled.
		askCode(phone, "1370000");
		assertEquals(phone.getString(R.string.phone_not_correct), ShadowToast.getTextOfLatestToast());
		assertTrue(phone.findViewById(R.id.btn_get_verify_code).isEnabled());
		// A five-character password is refused before the code "123456" is ever checked.
		register("13700000002", "123456", "12345");
		assertEquals(phone.getString(R.string.pwd_length_short), ShadowToast.getTextOfLatestToast());

		MailRegisterActivity_ mail = Env.start(MailRegisterActivity_.class, null);
		type(mail, R.id.et_register_account, "mama@example");
		type(mail, R.id.et_register_pwd, "secret2");
		mail.findViewById(R.id.btn_register).performClick();
		assertEquals(mail.getString(R.string.mail_not_correct), ShadowToast.getTextOfLatestToast());
		assertNull(Env.next(mail));
	}

	@Test
	public void wrongCodeIsRefused() throws Exception {
		askCode(phone, "13700000003");
		String code = smsCode("13700000003");
		// This always sends a code that differs from the real one: "222222" if the real code
		// happens to be "111111", otherwise "111111".
		register("13700000003", code.equals("111111") ? "222222" : "111111", "secret1");
		waitToast("验证码错误");
		assertNull(accountUser("13700000003"));
		assertNull(Env.next(phone));
	}

	@Test
	public void secondCodeWithin30sIsRefused() throws Exception {
		askCode(phone, "13700000004");
		waitToast(phone.getString(R.string.code_send_success));
		// the person leaves the screen and asks again on a new one
		PhoneRegisterActivity_ again = Env.start(PhoneRegisterActivity_.class, null);
		askCode(again, "13700000004");
		waitToast("重新获取验证码时间需要30秒");
		// tearDown only cancels the timer of phone, so this screen's timer is cancelled here.
		again.countdownTimer.cancel();
	}

	@Test
	public void existingAccountIsRefused() throws Exception {
		// For an existing phone account, the code request itself is refused.
		Env.account("13700000005", MD5.hexdigest("secret1"));
		askCode(phone, "13700000005");
		waitToast("账号已存在");
		Env.account("old@example.cn", MD5.hexdigest("secret1"));
		MailRegisterActivity_ mail = Env.start(MailRegisterActivity_.class, null);
		type(mail, R.id.et_register_account, "old@example.cn");
		type(mail, R.id.et_register_pwd, "secret2");
		// The toast is reset because the phone screen already showed the same text; without it,
		// waitToast would match that earlier toast at once.
		ShadowToast.reset();
		mail.findViewById(R.id.btn_register).performClick();
		waitToast("账号已存在");
		// The existing e-mail account keeps its old password hash after the refused registration.
		assertEquals(MD5.hexdigest("secret1"), accountUser("old@example.cn").password);
		assertNull(Env.next(mail));
	}
}
