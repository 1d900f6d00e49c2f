package com.zentelix.liangma.ui.thread;

import android.content.Intent;
import android.net.Uri;

import com.sina.weibo.sdk.utils.MD5;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.stub.State;
import com.zentelix.liangma.ui.MainActivity_;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;

/** Area C test set-up: a signed-in user with the group list loaded, and threads on the server. */
public final class ThreadSetup {
	private ThreadSetup() {
	}

	/** The main screen of the last logIn. */
	public static MainActivity_ main;

	/**
	 * Logs a new account user, a member of the groups given, in, opens the main screen and waits
	 * for its group tab's list; the user's id.
	 */
	public static String logIn(String phone, String... groupIds) throws Exception {
		String session = Env.account(phone, MD5.hexdigest("secret1"));
		final String id;
		State state = Env.state();
		synchronized (state) {
			id = state.sessions.get(session);
			for (String groupId : groupIds) {
				State.Membership m = new State.Membership();
				m.userId = id;
				m.groupId = groupId;
				m.joinedAt = State.now();
				state.memberships.add(m);
			}
		}
		Env.logIn(session);
		main = Env.start(MainActivity_.class, null);
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !AppContext.categories.isEmpty();
			}
		});
		return id;
	}

	/** The thread screen of a group as the group lists start it. */
	public static ThreadActivity_ open(String groupId) {
		Intent intent = new Intent().putExtra("group", AppContext.findGroupById(groupId)).putExtra("isGroupMember",
				AppContext.isDefaultGroup(groupId));
		return Env.start(ThreadActivity_.class, intent);
	}

	/** A thread with its opening floor, made on the server as the app's new-thread call would. */
	public static State.Topic topic(String groupId, String authorId, String title) {
		State state = Env.state();
		synchronized (state) {
			State.Topic t = new State.Topic();
			t.id = state.nextId("thread");
			t.groupId = groupId;
			t.authorId = authorId;
			t.title = title;
			t.createTime = State.now();
			t.lastPostTime = t.createTime;
			t.micros = state.micros();
			state.threads.put(t.id, t);
			post(t, authorId, title + "的正文");
			return t;
		}
	}

	/** The next floor of the thread. */
	public static State.Post post(State.Topic t, String authorId, String content) {
		State state = Env.state();
		synchronized (state) {
			State.Post p = new State.Post();
			p.id = state.nextId("post");
			p.threadId = t.id;
			p.authorId = authorId;
			p.content = content;
			p.createTime = State.now();
			for (State.Post other : state.posts) {
				p.floor = other.threadId.equals(t.id) ? Math.max(p.floor, other.floor) : p.floor;
			}
			p.floor++;
			state.posts.add(p);
			return p;
		}
	}

	/** What the gallery hands back: the file Uri of a small PNG (64 x 48) in the app's cache. */
	public static Intent pickedPicture(String name) throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 48; y++) {
			for (int x = 0; x < 64; x++) {
				img.setRGB(x, y, 0xE8547A);
			}
		}
		ImageIO.write(img, "png", file);
		return new Intent().setData(Uri.fromFile(file));
	}
}
