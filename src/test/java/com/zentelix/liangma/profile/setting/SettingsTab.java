/*
 * Helpers for the settings tests. logIn creates an account user with a session and logs the app in
 * with it. tap opens the main screen, switches the drawer to a row and clicks a view on that tab,
 * returning the intent the click started, or null.
 */
package com.zentelix.liangma.profile.setting;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.sina.weibo.sdk.utils.MD5;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.stub.State;
import com.zentelix.liangma.ui.MainActivity_;


/** Logs in and reaches the rows of the main screen's tabs, as a person does. */
public final class SettingsTab {
	private SettingsTab() {
	}

	/** Logs in a new account user (password "secret1") with the session, as the app's start does. */
	public static State.User logIn(String phone) throws Exception {
		// The stored password is the MD5 hex of the fixed test password, which the password tests
		// type as the old one.
		return logInSession(Env.account(phone, MD5.hexdigest("secret1")));
	}

	public static State.User logInSession(String session) throws Exception {
		return Env.logIn(session);
	}

	/** Opens the main screen, picks the drawer row (6 = settings, 5 = discover), taps the view and returns what it started. */
	public static Intent tap(int drawerRow, int viewId) {
		MainActivity_ main = Env.start(MainActivity_.class, null);
		ListView drawer = (ListView) main.findViewById(R.id.lv_drawer_menu);
		// The row position is also passed as its id.
		drawer.performItemClick(null, drawerRow, drawerRow);
		// Idled so the row switch finishes before findViewById looks for the tab's view.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(viewId).performClick();
		return Env.next(main);
	}
}
