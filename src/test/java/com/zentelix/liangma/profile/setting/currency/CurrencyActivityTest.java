/*
 * Drives the credit-task screen with Robolectric against the in-process stub server held by
 * Env.state(), checking both the screens and the server's stored users and records. Each test logs
 * a user in, opens the task list with openTasks, which waits for its credits to load, then opens
 * one task row with openTask and taps that task's button. Each test then waits for the answer,
 * either a toast or the task page finishing. Every read or change of Env.state() is made while
 * holding its lock. setUp and tearDown switch the default time zone to State.ZONE and back, around
 * each test.
 */
package com.zentelix.liangma.profile.setting.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.profile.setting.SettingsTab;
import com.zentelix.liangma.stub.State;

import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The credit tasks and one task: sign-in, invite code, sharing an invitation, the rules. */
@RunWith(AppRunner.class)
public class CurrencyActivityTest {
	/**
	 * The device's default zone saved in setUp, so tearDown can put it back and later tests do not
	 * run in State.ZONE.
	 */
	private TimeZone zone;
	/**
	 * Kept from openTasks so a test can drive the list through pause, stop, restart and resume,
	 * which makes it load its credits again.
	 */
	private ActivityController<CurrencyActivity> controller;

	@Before
	public void setUp() {
		// the device is where the server is, so both agree on "today"
		zone = TimeZone.getDefault();
		TimeZone.setDefault(State.ZONE);
	}

	@After
	public void tearDown() {
		// Closes every activity the test started before the zone is restored.
		Env.finishAll();
		TimeZone.setDefault(zone);
	}

	/** The task list, opened from the settings tab, once its credits have loaded. */
	private CurrencyActivity openTasks() throws Exception {
		// The settings row's tap yields the intent it would start; its target is checked before
		// the activity is built from it.
		Intent intent = SettingsTab.tap(6, R.id.rl_currency);
		assertEquals(CurrencyActivity.class.getName(), intent.getComponent().getClassName());
		controller = Env.build(CurrencyActivity.class, intent).setup();
		final CurrencyActivity tasks = controller.get();
		// The credits arrive in the background and the adapter stays null until then, so a
		// non-null adapter is the sign that the rows are filled.
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return tasks.adapter != null;
			}
		});
		return tasks;
	}

	/** Title and rate of a row of the list (0 is the header). */
	private static String row(CurrencyActivity tasks, int position) {
		// A fresh row is built with getView and no recycled view, so it shows the adapter's
		// current data even if the list was never laid out.
		ListView list = (ListView) tasks.findViewById(R.id.lv_currency);
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.tv_currency_title)).getText() + " "
				+ ((TextView) row.findViewById(R.id.tv_currency_rate)).getText();
	}

	private static CurrencyItemActivity openTask(CurrencyActivity tasks, int position) {
		ListView list = (ListView) tasks.findViewById(R.id.lv_currency);
		// The position also serves as the item id; the tap only records an intent, which Env.next
		// fetches and Env.start launches.
		list.performItemClick(null, position, position);
		return Env.start(CurrencyItemActivity.class, Env.next(tasks));
	}

	private static void waitForToast(final String text) throws Exception {
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The test text is compared against the latest toast, not the other way round, so
				// no toast yet (null) simply means "not yet".
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * Counts the stub's records that belong to the user, under the state's lock, so a refused
	 * action can be shown to have stored nothing.
	 */
	private static int records(State.User user) {
		int n = 0;
		synchronized (Env.state()) {
			for (State.Record r : Env.state().records) {
				n += r.userId.equals(user.id) ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	public void signInFromTheTaskList() throws Exception {
		State.User user = SettingsTab.logIn("13800200001");
		CurrencyActivity tasks = openTasks();
		// Row 2 is the daily sign-in task; its rate reads 0 of 1 before signing.
		assertEquals("每天签到 0/1", row(tasks, 2));
		final CurrencyItemActivity sign = openTask(tasks, 2);
		assertEquals("0/1", ((TextView) sign.findViewById(R.id.tv_item_rate)).getText().toString());
		// A successful sign-in closes the task page, so the test waits for isFinishing rather than
		// for a toast.
		sign.findViewById(R.id.btn_item).performClick();
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return sign.isFinishing();
			}
		});
		synchronized (Env.state()) {
			// The server side now has today's sign date, one credit, and a new last record whose
			// type is 5.
			assertEquals(State.today(), user.tasks.get("sign_date"));
			assertEquals(1, user.credits);
			assertEquals(5, Env.state().records.get(Env.state().records.size() - 1).type);
		}
		// The app's cached user carries the new total, not just the server.
		assertEquals("1", AppContext.currentUser.getCredits());

		// back on the list: it reloads
		controller.pause().stop().restart().start().resume();
		// A final copy so the anonymous Callable can read it.
		final CurrencyActivity list = tasks;
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return row(list, 2).equals("每天签到 1/1");
			}
		});
		// The list's total, in tv_currency_all, follows the reload as well.
		assertEquals("1", ((TextView) tasks.findViewById(R.id.tv_currency_all)).getText().toString());
	}

	@Test
	public void signingTwiceInADayIsRefused() throws Exception {
		State.User user = SettingsTab.logIn("13800200002");
		CurrencyActivity tasks = openTasks();
		CurrencyItemActivity sign = openTask(tasks, 2);
		// meanwhile signed on another device
		synchronized (Env.state()) {
			// The change comes after the task page opened, so the page still believes the task is
			// open and sends the request; the server refuses it, the page stays open, and no
			// record is stored.
			user.tasks.put("sign_date", State.today());
			user.tasks.put("sign_continue", "1");
		}
		sign.findViewById(R.id.btn_item).performClick();
		waitForToast("已经签到过了");
		assertFalse(sign.isFinishing());
		assertEquals(0, records(user));

		// the reloaded list knows it, and the task page then asks nobody
		controller.pause().stop().restart().start().resume();
		final CurrencyActivity list = tasks;
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return row(list, 2).equals("每天签到 1/1");
			}
		});
		// The old refusal toast is cleared, so the assertion below can only pass on a new one.
		ShadowToast.reset();
		openTask(tasks, 2).findViewById(R.id.btn_item).performClick();
		// The toast is checked at once, without waiting, which shows that the page refuses on its
		// own data without a server round trip.
		assertEquals("已经签到过了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signInRunRaisesTheAwardUpToFive() throws Exception {
		State.User user = SettingsTab.logIn("13800200003");
		synchronized (Env.state()) {
			// The last sign-in was yesterday with a run of 6. The row and the page both offer 5,
			// and signing makes the run 7 and adds 5 credits to a user who had none.
			user.tasks.put("sign_date", State.day(State.now() - 86400L, "yyyyMMdd"));
			user.tasks.put("sign_continue", "6");
		}
		CurrencyActivity tasks = openTasks();
		ListView list = (ListView) tasks.findViewById(R.id.lv_currency);
		assertEquals("5", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_currency_score)).getText().toString());
		final CurrencyItemActivity sign = openTask(tasks, 2);
		assertEquals("+5", ((TextView) sign.findViewById(R.id.tv_item_score)).getText().toString());
		sign.findViewById(R.id.btn_item).performClick();
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return sign.isFinishing();
			}
		});
		synchronized (Env.state()) {
			assertEquals("7", user.tasks.get("sign_continue"));
			assertEquals(5, user.credits);
		}
	}

	/** Types an inviter id into the task's dialog and sends it. */
	private static void enterInviter(CurrencyItemActivity task, String id) {
		// The button opens the inviter dialog. Clearing the toasts first means waitForToast can
		// only match the answer to this submission, not an earlier toast with the same text.
		task.findViewById(R.id.btn_item).performClick();
		ShadowToast.reset();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_invited_id)).setText(id);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
	}

	@Test
	public void inviteCodeRewardsBothOnceAndNotOneself() throws Exception {
		State.User inviter;
		synchronized (Env.state()) {
			inviter = Env.state().newUser("0");
		}
		State.User me = SettingsTab.logIn("13800200004");
		CurrencyActivity tasks = openTasks();
		assertEquals("填写邀请人 0/1", row(tasks, 4));
		CurrencyItemActivity task = openTask(tasks, 4);

		// The user's own id is refused with the "target user does not exist" toast.
		enterInviter(task, me.id);
		waitForToast("目标用户不存在");
		// A real inviter succeeds: the page's rate turns to 1/1 and the app's cached credits
		// become 10.
		enterInviter(task, inviter.id);
		waitForToast("填写完成");
		assertEquals("1/1", ((TextView) task.findViewById(R.id.tv_item_rate)).getText().toString());
		assertEquals("10", AppContext.currentUser.getCredits());
		// A second entry is refused. The server then shows one reward of 10 for each side and an
		// invite count of "1" on the inviter.
		enterInviter(task, inviter.id);
		waitForToast("已填写过邀请码");
		synchronized (Env.state()) {
			assertEquals(inviter.id, me.tasks.get("invited"));
			assertEquals(10, me.credits);
			assertEquals(10, inviter.credits);
			assertEquals("1", inviter.tasks.get("invite"));
		}
	}

	@Test
	public void inviteCodeTaskIsGoneAfterAWeek() throws Exception {
		String session;
		synchronized (Env.state()) {
			State.User old = Env.state().newUser("0");
			old.account = "13800200005";
			old.babyStatus = "0";
			// The account was created eight days (8 × 86400 seconds) ago, and the session is made
			// directly in the stub rather than through the login screen.
			old.createTime = State.now() - 8 * 86400L;
			session = Env.state().newSession(old);
		}
		SettingsTab.logInSession(session);
		CurrencyActivity tasks = openTasks();
		// With the invite-code task gone the list has 7 rows, and row 4 is now the posting task.
		assertEquals(7, tasks.adapter.getCount());
		assertEquals("去圈子发帖 0/10", row(tasks, 4));
		CurrencyItemActivity task = openTask(tasks, 4);
		assertEquals("去圈子发帖", ((TextView) task.findViewById(R.id.tv_item_title)).getText().toString());
	}

	@Test
	public void invitationIsSharedAndRulesOpen() throws Exception {
		SettingsTab.logIn("13800200006");
		CurrencyActivity tasks = openTasks();
		CurrencyItemActivity invite = openTask(tasks, 3);
		invite.findViewById(R.id.btn_item).performClick();
		// The invite task's button shows a share popup. Its first grid target sends a WeChat
		// request to a chat session whose description ends with the user's id, and choosing a
		// target closes the popup.
		GridView targets = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_share);
		targets.performItemClick(null, 0, 0);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
		assertTrue(req.message.description.endsWith(AppContext.currentUser.getId()));
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scope);
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

		// the footer row outside the rule text opens nothing
		ListView list = (ListView) tasks.findViewById(R.id.lv_currency);
		// The last list row is the footer. Tapping it starts no activity, so Env.next returns
		// null.
		list.performItemClick(null, list.getCount() - 1, 0);
		assertNull(Env.next(tasks));
		tasks.findViewById(R.id.tv_currency_tail).performClick();
		CurrencyRuleActivity rules = Env.start(CurrencyRuleActivity.class, Env.next(tasks));
		// The rules screen's content view holds a WebView as its first child, loading the bundled
		// HTML asset.
		WebView page = (WebView) ((ViewGroup) rules.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/currency_rule.html", shadowOf(page).getLastLoadedUrl());
	}
}
