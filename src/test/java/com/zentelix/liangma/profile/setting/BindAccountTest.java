/*
 * Starts each test as a guest by tapping the guest button on the what's-new screen, then drives
 * the registration screens to turn that guest into an account. One path goes through a thread
 * list's post menu, whose dialog leads to the phone screen. The other leaves the phone screen for
 * the mail screen after a bad number. Both check the screen that follows and the current user in
 * AppContext; the phone path also checks the guest record on the server.
 */
package com.zentelix.liangma.profile.setting;

import static com.zentelix.liangma.ui.account.Screens.accountUser;
import static com.zentelix.liangma.ui.account.Screens.nextScreen;
import static com.zentelix.liangma.ui.account.Screens.smsCode;
import static com.zentelix.liangma.ui.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.model.Group;
import com.zentelix.liangma.stub.State;
import com.zentelix.liangma.ui.MainActivity_;
import com.zentelix.liangma.ui.WhatsNewActivity_;
import com.zentelix.liangma.ui.profile.ProfileStatuActivity_;
import com.zentelix.liangma.ui.thread.ThreadActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Browse as a guest, then bind a phone (from the dialog before posting) or an e-mail. */
@RunWith(AppRunner.class)
public class BindAccountTest {
	/**
	 * Kept in a field so tearDown can cancel its countdown timer.
	 */
	private MobileRegistActivity_ bind;

	@Before
	public void setUp() throws Exception {
		Env.server();
		WhatsNewActivity_ whatsNew = Env.start(WhatsNewActivity_.class, null);
		whatsNew.findViewById(R.id.btn_what_new_guang).performClick();
		// The guest path must lead to the main screen; the first test then asserts the guest
		// platform type this leaves in AppContext.
		assertEquals(MainActivity_.class.getName(), nextScreen(whatsNew).getComponent().getClassName());
	}

	@After
	public void tearDown() {
		if (bind != null && bind.countdownTimer != null) {
			// Cancelled so the timer started by the verify-code button stops ticking after the
			// test; finishAll then closes the screens.
			bind.countdownTimer.cancel();
		}
		Env.finishAll();
	}

	@Test
	public void guestBindsPhoneBeforePosting() throws Exception {
		assertEquals("3", AppContext.currentUser.getPlatform_type());
		State state = Env.state();
		// Kept so the guest record can be looked up on the server after the current user has
		// changed.
		String guestId = AppContext.currentUser.getId();
		String groupJson = "{id:'1',name:'备孕交流',icon:'group/1.png',description:'',members:'1',threads:'0',posts:'0'}";
		// Gson parses this single-quoted, unquoted-key JSON because fromJson reads leniently.
		Intent intent = new Intent().putExtra("group", new Gson().fromJson(groupJson, Group.class));
		ThreadActivity_ threads = Env.start(ThreadActivity_.class, intent);
		// For a guest, the post menu opens a dialog instead of the editor; confirming closes the
		// dialog and starts the phone screen.
		shadowOf(threads).clickMenuItem(R.id.action_edit);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.tv_dialog_yes).performClick();
		assertFalse(dialog.isShowing());
		// Built with the intent the thread screen started, so it carries whatever extras that
		// screen added.
		bind = Env.start(MobileRegistActivity_.class, nextScreen(threads));

		type(bind, R.id.et_register_account, "13700000021");
		// The code is requested before it is typed, as a person would do it.
		bind.findViewById(R.id.btn_get_verify_code).performClick();
		type(bind, R.id.et_register_code, smsCode("13700000021"));
		type(bind, R.id.et_register_pwd, "secret1");
		bind.findViewById(R.id.btn_register).performClick();
		Intent next = nextScreen(bind);
		assertEquals(ProfileStatuActivity_.class.getName(), next.getComponent().getClassName());
		// The profile screen is started with isFirst set.
		assertTrue(next.getBooleanExtra("isFirst", false));
		assertEquals("0", AppContext.currentUser.getPlatform_type());
		// The current user is now the new account, looked up on the server by its number.
		assertEquals(accountUser("13700000021").id, AppContext.currentUser.getId());
		// register carries no session: the account is new and the guest stays a guest
		synchronized (state) {
			assertEquals("3", state.users.get(guestId).platformType);
		}
	}

	@Test
	public void guestBindsMail() throws Exception {
		bind = Env.start(MobileRegistActivity_.class, null);
		// A number this short is refused by the verify-code button with a toast.
		type(bind, R.id.et_register_account, "1370000");
		bind.findViewById(R.id.btn_get_verify_code).performClick();
		assertEquals(bind.getString(R.string.phone_not_correct), ShadowToast.getTextOfLatestToast());
		bind.findViewById(R.id.btn_mail_register).performClick();
		PostBoxRegistActivity mail = Env.start(PostBoxRegistActivity.class, nextScreen(bind));
		// The phone screen finishes when it hands over to the mail screen.
		assertTrue(bind.isFinishing());

		type(mail, R.id.et_register_account, "bind@example");
		type(mail, R.id.et_register_pwd, "secret3");
		mail.findViewById(R.id.btn_register).performClick();
		assertEquals(mail.getString(R.string.mail_not_correct), ShadowToast.getTextOfLatestToast());
		// A rejected address starts no screen.
		assertNull(Env.next(mail));
		type(mail, R.id.et_register_account, "bind@example.cn");
		mail.findViewById(R.id.btn_register).performClick();
		assertEquals(ProfileStatuActivity_.class.getName(), nextScreen(mail).getComponent().getClassName());
		assertEquals(accountUser("bind@example.cn").id, AppContext.currentUser.getId());
	}
}
