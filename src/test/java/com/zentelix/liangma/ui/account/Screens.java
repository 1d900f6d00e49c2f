/*
 * Static helpers that the account tests share. Typing sets an EditText by id, and the waits poll
 * either Robolectric's latest toast or the server state through Env.waitFor. The state reads lock
 * the State object, as the tests do when they change it.
 */
package com.zentelix.liangma.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zentelix.liangma.Env;
import com.zentelix.liangma.stub.State;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowToast;

/** What the account tests share: filling a screen, waiting for a toast or the next screen. */
public final class Screens {
	/**
	 * Only static helpers, so no instances.
	 */
	private Screens() {
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Only the latest toast is compared, so an earlier toast with the same text is matched at once
	 * unless ShadowToast is reset first.
	 */
	public static void waitToast(final String text) throws Exception {
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** The next screen the activity starts, waiting for the server's answer. */
	public static Intent nextScreen(final Activity activity) throws Exception {
		// A one-element array carries the intent out of the anonymous Callable.
		final Intent[] next = new Intent[1];
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = Env.next(activity);
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** The SMS code the stand-in "sent" to the phone. */
	public static String smsCode(final String phone) throws Exception {
		// The code appears in smsCodes only after the request reaches the server, so this waits
		// for the key before reading it.
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Env.state().smsCodes.containsKey(phone);
			}
		});
		return Env.state().smsCodes.get(phone);
	}

	/** The account user (platform 0) of a phone or e-mail, or null. */
	public static State.User accountUser(String account) {
		State state = Env.state();
		// Platform "0" is the account platform; Weibo users are looked up with "1".
		synchronized (state) {
			return state.findUser("0", account);
		}
	}
}
