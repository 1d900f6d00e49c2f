/*
 * Shared helpers for the profile and thread tests. They sign users in and write users, topics,
 * follows, memberships and posts straight into the stub server's State, always under that state's
 * lock. They also build Callable conditions for Env.waitFor, a small PNG and a confirmed
 * date-picker choice. Data is meant to be arranged before the screen under test is started,
 * because the screen reads it from the server.
 */
package com.zentelix.liangma.ui.profile;

import com.sina.weibo.sdk.utils.MD5;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.stub.State;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** What the profile tests share: signing in and arranging the server's data. */
final class Profiles {
	private Profiles() {
	}

	/** Signs in a new account user inside the app; returns that user on the server. */
	static State.User logIn(String phone) throws Exception {
		// a completed profile: trying to conceive (Env.account's "0" is no status the edit takes)
		return logIn(phone, "1");
	}

	/** Signs in with this baby status ("-1" = not set yet, the first run). */
	static State.User logIn(String phone, String babyStatus) throws Exception {
		// The account is created with a fixed MD5 of the password, then its user is found through
		// the session's user id and given the status before the app signs in with that session.
		String session = Env.account(phone, MD5.hexdigest("secret1"));
		synchronized (Env.state()) {
			Env.state().users.get(Env.state().sessions.get(session)).babyStatus = babyStatus;
		}
		return Env.logIn(session);
	}

	/**
	 * Creates a server-side user that is never signed in, for use as another person in a test.
	 */
	static State.User user(String nickname) {
		State state = Env.state();
		synchronized (state) {
			State.User u = state.newUser("0");
			u.nickname = nickname;
			return u;
		}
	}

	static State.Topic thread(State.User author, String groupId, String title) {
		State state = Env.state();
		synchronized (state) {
			State.Topic t = new State.Topic();
			// Ids come from the state's own counter, so repeated calls never clash.
			t.id = state.nextId("thread");
			t.groupId = groupId;
			t.authorId = author.id;
			t.title = title;
			// A new topic has had no replies yet, so its last post time is its creation time.
			t.createTime = t.lastPostTime = State.now();
			// The micros stamp gives an order between records made in the same millisecond.
			t.micros = state.micros();
			state.threads.put(t.id, t);
			return t;
		}
	}

	static void follow(State.User follower, State.User followee) {
		State state = Env.state();
		synchronized (state) {
			State.Follow f = new State.Follow();
			f.followerId = follower.id;
			f.followeeId = followee.id;
			// The micros stamp orders follows the same way it orders topics.
			f.micros = state.micros();
			state.follows.add(f);
		}
	}

	static boolean follows(State.User follower, State.User followee) {
		synchronized (Env.state()) {
			// Only presence is checked, so one follow record is enough whatever its stamp.
			return Env.state().findFollow(follower.id, followee.id) != null;
		}
	}

	/** Until the latest toast says this. */
	static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Comparing text.equals against the toast means a missing toast, which reads as
				// null, is simply false.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	/** A small picture, as a camera, the gallery or the crop would leave it. */
	static File png(File file) throws Exception {
		// One pixel is coloured so the picture is not a single flat colour.
		BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		image.setRGB(3, 3, 0xff3366);
		// The parent folders are created first so ImageIO has a place to write the file.
		file.getParentFile().mkdirs();
		ImageIO.write(image, "png", file);
		return file;
	}

	/** Sets the open date picker to the day this many days from today and confirms it. */
	static Calendar pickDate(int daysFromToday) {
		Calendar day = Calendar.getInstance();
		// Adding to DAY_OF_MONTH rolls over months and years, so any offset gives a real date.
		day.add(Calendar.DAY_OF_MONTH, daysFromToday);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar months count from 0, the same way DatePickerDialog counts them, so they pass
		// straight through.
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The main looper is idled so the dialog's date callback has run before the caller checks
		// the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return day;
	}

	/** Until a text on the screen holds this. */
	static Callable<Boolean> shows(final android.app.Activity screen, final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Env.texts collects the texts of the whole window's view tree, so any view
				// counts.
				return Env.texts(screen.getWindow().getDecorView()).toString().contains(text);
			}
		};
	}

	/** Until the screen has started this one; its intent goes into next[0]. */
	static Callable<Boolean> opens(final android.app.Activity from, final Class<?> screen, final android.content.Intent[] next) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Each poll takes the most recent intent again, and the class name check then
				// confirms it is the one expected; next[0] is left holding the last intent seen.
				next[0] = Env.next(from);
				return next[0] != null && screen.getName().equals(next[0].getComponent().getClassName());
			}
		};
	}

	/** The user is a member of the group and wrote floor 2 of the thread. */
	static void joinAndReply(State.User u, String groupId, State.Topic t, String content) {
		State state = Env.state();
		synchronized (state) {
			State.Membership m = new State.Membership();
			m.userId = u.id;
			m.groupId = groupId;
			state.memberships.add(m);
			State.Post p = new State.Post();
			p.id = state.nextId("post");
			p.threadId = t.id;
			p.authorId = u.id;
			p.content = content;
			// The floor is fixed at 2 whatever the thread already holds, so this fits a thread
			// that has only its first floor.
			p.floor = 2;
			p.createTime = State.now();
			state.posts.add(p);
		}
	}
}
