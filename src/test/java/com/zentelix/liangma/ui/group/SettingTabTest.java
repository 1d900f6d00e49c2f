/*
 * Tests the settings tab of the main screen. The helper logs in through LoginHelper, waits for the
 * current user, starts the main screen and opens drawer row 6. For an account user the leave row
 * asks for confirmation: cancel keeps the session, and yes finishes the screen, opens login and
 * empties "liangma_token". For a guest the same row opens phone binding instead.
 */
package com.zentelix.liangma.ui.group;

import static com.zentelix.liangma.ui.account.Screens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.weibo.sdk.utils.MD5;
import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.net.http.LoginHelper;
import com.zentelix.liangma.profile.setting.MobileRegistActivity_;
import com.zentelix.liangma.ui.MainActivity_;
import com.zentelix.liangma.ui.account.LoginActivity_;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Log out from the settings tab; a guest's last row leads to binding a phone instead. */
@RunWith(AppRunner.class)
public class SettingTabTest {
	@After
	public void tearDown() {
		Env.finishAll();
	}

	/** Logs in (type 4 with the session, or 3 as a guest) and opens the settings tab, drawer row 6. */
	private MainActivity_ settingsTab(int type, String id) throws Exception {
		// The current user is cleared first so the wait below can only succeed on this login.
		AppContext.currentUser = null;
		LoginHelper.login(type, id, null, false, null);
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return AppContext.currentUser != null;
			}
		});
		MainActivity_ main = Env.start(MainActivity_.class, null);
		ListView drawer = (ListView) main.findViewById(R.id.lv_drawer_menu);
		// The row view comes from the adapter's own getView, so the click carries a real view for
		// position 6.
		drawer.performItemClick(drawer.getAdapter().getView(6, null, drawer), 6, 6);
		// Idling the main looper runs the pending work from the drawer click, so the tab's views
		// can be found next.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void leaveRowLogsOut() throws Exception {
		// Env.account returns the session, which is passed as the id for a type 4 login.
		MainActivity_ main = settingsTab(4, Env.account("13700000031", MD5.hexdigest("secret1")));
		SharedPreferences prefs = main.getSharedPreferences("liangma_token", 0);
		assertEquals(AppContext.sessionId, prefs.getString("session", null));
		assertEquals(main.getString(R.string.setting_leave), ((TextView) main.findViewById(R.id.tv_leave_app)).getText().toString());

		main.findViewById(R.id.rl_leave_app).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancel closes the dialog without starting anything, and the saved session is kept.
		dialog.findViewById(R.id.tv_dialog_cancle).performClick();
		assertFalse(dialog.isShowing());
		assertNull(Env.next(main));
		assertEquals(AppContext.sessionId, prefs.getString("session", null));

		main.findViewById(R.id.rl_leave_app).performClick();
		dialog = ShadowDialog.getLatestDialog();
		// Confirming closes the dialog, finishes the main screen, opens login and clears every
		// saved preference.
		dialog.findViewById(R.id.tv_dialog_yes).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(main.isFinishing());
		assertEquals(LoginActivity_.class.getName(), nextScreen(main).getComponent().getClassName());
		assertTrue(prefs.getAll().isEmpty());
	}

	@Test
	public void guestLeaveRowOpensPhoneBinding() throws Exception {
		MainActivity_ main = settingsTab(3, "guest-device-31");
		assertEquals(main.getString(R.string.setting_login), ((TextView) main.findViewById(R.id.tv_leave_app)).getText().toString());
		// a guest earns 10 more for binding, on top of 5 for each unfinished profile item
		assertEquals("+30", ((TextView) main.findViewById(R.id.tv_profile_credits)).getText().toString());
		main.findViewById(R.id.rl_leave_app).performClick();
		assertEquals(MobileRegistActivity_.class.getName(), nextScreen(main).getComponent().getClassName());
		// Unlike logging out, opening phone binding leaves the main screen open.
		assertFalse(main.isFinishing());
	}
}
