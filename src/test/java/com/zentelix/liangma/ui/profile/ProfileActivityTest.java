/*
 * Drives the profile screen against the shared stub state. One test opens another user's profile:
 * it walks her topics, fans, replies and groups tabs, follows and unfollows her, and opens her
 * avatar. Another reaches my own profile from the main screen's drawer and toggles a follow from
 * the follows tab while the count changes. The third rebinds a follows row to check that a
 * recycled view drops its old avatar. Every test seeds users, topics and follows before starting
 * any activity, and tearDown ends them all so the next test starts clean.
 */
package com.zentelix.liangma.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.stub.State;
import com.zentelix.liangma.ui.MainActivity_;
import com.zentelix.liangma.ui.PhotoViewActivity_;
import com.zentelix.liangma.ui.thread.PostActivity_;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A user's profile, its tabs, follow and unfollow. */
@RunWith(AppRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h1600dp")
public class ProfileActivityTest {
	@After
	public void tearDown() {
		// Finishes every activity the test started, so no screen or pending load carries over into
		// the next test.
		Env.finishAll();
	}

	@Test
	public void otherUsersProfileFollowsAndShowsTabs() throws Exception {
		State.User me = Profiles.logIn("13800001001");
		State.User her = Profiles.user("小雨妈妈");
		// Fields of the shared stub state are changed only while holding its monitor, as every
		// access in these tests does.
		synchronized (Env.state()) {
			her.avatar = "a/her.png";
		}
		State.Topic topic = Profiles.thread(her, "1", "宝宝几点睡觉");
		Profiles.joinAndReply(her, "5", topic, "九点前最好");
		// the main screen loads the groups the groups tab names
		Env.start(MainActivity_.class, null);
		Intent intent = new Intent().putExtra("userId", her.id);
		// Passing userId makes the screen show that user; the drawer test shows that with no
		// userId it shows my own profile.
		final ProfileActivity_ profile = Env.start(ProfileActivity_.class, intent);
		Env.waitFor(Profiles.shows(profile, "宝宝几点睡觉"));
		// Position 2 is passed as both the position and the id; the following assertions prove her
		// topic sits there and that its click starts PostActivity_ with the topic id as threadId.
		profile.listView.performItemClick(null, 2, 2);
		Intent post = Env.next(profile);
		assertEquals(PostActivity_.class.getName(), post.getComponent().getClassName());
		assertEquals(topic.id, post.getStringExtra("threadId"));
		assertTrue(Env.texts(profile.getWindow().getDecorView()).contains("小雨妈妈"));
		// On someone else's profile the ll_edit button is the follow toggle, labelled 关注她 while
		// not followed.
		assertTrue(Env.texts(profile.getWindow().getDecorView()).contains("关注她"));

		profile.findViewById(R.id.ll_edit).performClick();
		// The label turns to 已关注 only after the follow is stored, so the state check right after
		// can rely on it.
		Env.waitFor(Profiles.shows(profile, "已关注"));
		assertTrue(Profiles.follows(me, her));
		// the follow button leaves the topics tab working
		profile.listView.performItemClick(null, 2, 2);
		assertEquals(topic.id, Env.next(profile).getStringExtra("threadId"));

		// Each tab click reloads the list, so each wait is for an entry only that tab holds: me as
		// her new fan, her reply, then a group name.
		profile.findViewById(R.id.ll_fans).performClick();
		Env.waitFor(Profiles.shows(profile, me.nickname));
		profile.findViewById(R.id.ll_replay).performClick();
		Env.waitFor(Profiles.shows(profile, "九点前最好"));
		// Group "5" is named from the list MainActivity_ loaded at the start, which is why that
		// screen was started first.
		profile.findViewById(R.id.ll_group).performClick();
		Env.waitFor(Profiles.shows(profile, "产后恢复"));

		// The size is kept to prove that the avatar click neither reloads nor changes the groups
		// tab.
		int groups = profile.groups.size();
		profile.findViewById(R.id.iv_avatar).performClick();
		// the avatar opens the photo and leaves the groups tab as it was
		assertEquals(groups, profile.groups.size());
		Intent photo = Env.next(profile);
		assertEquals(PhotoViewActivity_.class.getName(), photo.getComponent().getClassName());
		// The viewer gets a path built from the avatar key set above, so it ends with that key.
		assertTrue(photo.getStringExtra("path").endsWith("a/her.png"));

		// A second click on the same button unfollows, and the label goes back to 关注她.
		profile.findViewById(R.id.ll_edit).performClick();
		Env.waitFor(Profiles.shows(profile, "关注她"));
		assertFalse(Profiles.follows(me, her));
	}

	/**
	 * Searches only the rows laid out as list children, not the whole adapter, so the row must be
	 * on screen; the tall h1600dp screen keeps these short lists fully laid out. Returns the row's
	 * iv_flag toggle, or null when no visible row shows that nickname.
	 */
	private static View followIcon(ProfileActivity_ profile, String nickname) {
		for (int i = 0; i < profile.listView.getChildCount(); i++) {
			View row = profile.listView.getChildAt(i);
			TextView name = (TextView) row.findViewById(R.id.tv_nickname);
			if (name != null && nickname.equals(name.getText().toString())) {
				return row.findViewById(R.id.iv_flag);
			}
		}
		return null;
	}

	/** My own profile from the drawer; the follows tab's icon unfollows and follows again, and the count follows. */
	@Test
	public void myProfileFromDrawerCountsFollowToggles() throws Exception {
		State.User me = Profiles.logIn("13800001002");
		State.User first = Profiles.user("豆豆妈"), second = Profiles.user("乐乐妈");
		Profiles.follow(me, first);
		Profiles.follow(me, second);
		MainActivity_ main = Env.start(MainActivity_.class, null);
		// The drawer entry starts ProfileActivity_ with no userId, which the next assertion
		// checks.
		main.findViewById(R.id.tv_drawer_profile).performClick();
		Intent intent = Env.next(main);
		assertEquals(null, intent.getStringExtra("userId"));
		final ProfileActivity_ profile = Env.start(ProfileActivity_.class, intent);
		// On my own profile the button reads 编辑 and opens settings instead of toggling a follow.
		Env.waitFor(Profiles.shows(profile, "编辑"));
		assertEquals(me.nickname, ((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString());

		profile.findViewById(R.id.ll_follow).performClick();
		Env.waitFor(Profiles.shows(profile, "乐乐妈"));
		// The count view is updated in place, so the same reference is read after each toggle: 2
		// seeded follows, then 1, then 2.
		TextView count = (TextView) profile.findViewById(R.id.tv_follow);
		assertEquals("2", count.getText().toString());
		// The row is looked up again before each click, because the list may have been rebuilt
		// after the previous toggle.
		followIcon(profile, "乐乐妈").performClick();
		Env.waitFor(Profiles.toast("已取消关注"));
		assertEquals("1", count.getText().toString());
		assertFalse(Profiles.follows(me, second));
		followIcon(profile, "乐乐妈").performClick();
		Env.waitFor(Profiles.toast("已添加关注"));
		assertEquals("2", count.getText().toString());
		assertTrue(Profiles.follows(me, second));

		profile.findViewById(R.id.ll_edit).performClick();
		assertEquals(ProfileSettingActivity_.class.getName(), Env.next(profile).getComponent().getClassName());
	}

	/** A follows row that showed an avatar, reused for a user without one, shows the default. */
	@Test
	public void recycledFollowRowDropsTheLastAvatar() throws Exception {
		State.User me = Profiles.logIn("13800001003");
		State.User pictured = Profiles.user("有头像妈妈"), plain = Profiles.user("无头像妈妈");
		// Writes a PNG to a temp file and stores its bytes as the upload under the avatar key, in
		// the "avatar" bucket, so the row can load a real bitmap.
		byte[] png = Files.readAllBytes(Profiles.png(File.createTempFile("avatar", ".png")).toPath());
		synchronized (Env.state()) {
			pictured.avatar = "a/row.png";
			Env.state().uploads.put(pictured.avatar, png);
			Env.state().uploadBuckets.put(pictured.avatar, "avatar");
		}
		Profiles.follow(me, pictured);
		Profiles.follow(me, plain);
		final ProfileActivity_ profile = Env.start(ProfileActivity_.class, new Intent());
		Env.waitFor(Profiles.shows(profile, "编辑"));
		profile.findViewById(R.id.ll_follow).performClick();
		Env.waitFor(Profiles.shows(profile, "无头像妈妈"));
		View row = rowOf(profile, "有头像妈妈");
		final ImageView avatar = (ImageView) row.findViewById(R.id.iv_thead_avatar);
		// Waits until the row shows a loaded bitmap rather than the default avatar resource;
		// otherwise the recycling check below would pass trivially.
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return avatar.getDrawable() instanceof BitmapDrawable
						&& shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.avatar_default;
			}
		});
		// Rebinds the pictured user's row as the convertView for the plain user, as a ListView
		// does when it recycles rows. getView must then reset the image to the default drawable
		// instead of keeping the old bitmap.
		for (int i = 0; i < profile.listView.getAdapter().getCount(); i++) {
			Object item = profile.listView.getAdapter().getItem(i);
			if (item instanceof User && "无头像妈妈".equals(((User) item).getNickname())) {
				profile.listView.getAdapter().getView(i, row, profile.listView);
			}
		}
		assertEquals("无头像妈妈", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
		assertEquals(R.drawable.avatar_default, shadowOf(avatar.getDrawable()).getCreatedFromResId());
	}

	/**
	 * Same scan as followIcon, but returns the whole row so its views can be rebound; null when
	 * the nickname isn't on screen.
	 */
	private static View rowOf(ProfileActivity_ profile, String nickname) {
		for (int i = 0; i < profile.listView.getChildCount(); i++) {
			View row = profile.listView.getChildAt(i);
			TextView name = (TextView) row.findViewById(R.id.tv_nickname);
			if (name != null && nickname.equals(name.getText().toString())) {
				return row;
			}
		}
		return null;
	}
}
