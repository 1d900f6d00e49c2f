/*
 * Gathers the helpers every test uses. StubServer.shared() gives the server and its State, which
 * readers lock while they touch it. waitFor drives the main looper until an asynchronous answer
 * arrives. build and start make activities and record their controllers so finishAll can destroy
 * them after each test, and texts flattens a screen into its visible strings. Tests call server()
 * before starting the app, then log in or start screens, and call finishAll in their teardown.
 */
package com.zentelix.liangma;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.http.LoginHelper;
import com.zentelix.liangma.stub.State;
import com.zentelix.liangma.stub.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * What the tests share: the stand-in server (started before the app reads ApiUrls), waiting
 * for answers, and reading a screen.
 */
public final class Env {
	private Env() {
	}

	/** The stand-in server; AppRunner keeps it outside the sandboxes, so one serves the JVM. */
	public static StubServer server() {
		return StubServer.shared();
	}

	public static State state() {
		return server().state;
	}

	/**
	 * Runs the main looper, its clock 50 ms on each turn, until the condition holds; Volley
	 * answers on the main thread. Gives up after about 30 s of real time.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// 1500 turns of 20 ms real sleep bound the wait at about 30 s, while the looper's clock
		// moves 50 ms per turn, 75 s in all.
		for (int turn = 0; turn < 1500; turn++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// Checked after each idle, so even a condition that is already true takes one turn.
			// The sleep gives other threads time to answer.
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		// fail throws an AssertionError, which ends the test.
		fail("timed out");
	}

	/** The activities the tests built; finishAll destroys them, so no timer of theirs runs on. */
	private static final List<ActivityController<?>> built = new ArrayList<ActivityController<?>>();

	/** Builds an activity by its class and intent extras, kept to be destroyed by finishAll. */
	public static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// Recorded before setup, so an activity that fails during setup is still closed by
		// finishAll.
		built.add(controller);
		return controller;
	}

	/** Starts an activity as the app does, by its class and intent extras. */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup drives the activity through create, start and resume, and the controller stays in
		// built.
		return build(type, intent).setup().get();
	}

	/** The next activity that the given one started, or null. */
	public static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A signed-in account user with a completed profile; returns its session. */
	public static String account(String phone, String md5) {
		State state = state();
		// Takes the same State lock the readers here take, so the user and its session are created
		// together.
		synchronized (state) {
			State.User user = state.newUser("0");
			user.account = phone;
			user.password = md5;
			user.babyStatus = "0";
			return state.newSession(user);
		}
	}

	/**
	 * Logs the app in with the session, as its start does (login type 4), and waits for this
	 * login's own answer (an earlier test's user may still be in AppContext); returns the user on
	 * the server.
	 */
	public static State.User logIn(final String session) throws Exception {
		LoginHelper.login(4, session, null, false, null);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return session.equals(AppContext.sessionId);
			}
		});
		State state = state();
		synchronized (state) {
			// Two lookups, from session to user id and then from id to user; the result is null if
			// either is missing.
			return state.users.get(state.sessions.get(session));
		}
	}

	/** The texts of the TextViews under a view that are on the screen, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// isShown is false if this view or any ancestor is hidden, so a hidden subtree is skipped
		// whole.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are left out, and so are views with no visible rectangle on screen, such as
		// rows scrolled out of sight.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
			texts.add(((TextView) view).getText().toString());
		}
		// Depth first: a parent's text comes before its children's, and children go in child
		// order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Finishes the app's activities and destroys those the test built. */
	public static void finishAll() {
		ActivityStack.finishAll();
		// Closed newest first, then the list is emptied so the next test starts with none.
		for (int i = built.size() - 1; i >= 0; i--) {
			built.get(i).close();
		}
		built.clear();
	}
}
