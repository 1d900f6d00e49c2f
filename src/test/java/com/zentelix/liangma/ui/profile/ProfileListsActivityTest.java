/*
 * Starts each of a user's list screens directly with the extras it reads: follows, fans, groups
 * and replies. It checks their titles and what their rows open. The follows list also toggles a
 * follow for the logged-in user and reloads. The groups screen needs the group list that
 * MainActivity_ loads, so that screen is started first and the test waits until the group is
 * known.
 */
package com.zentelix.liangma.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.model.Group;
import com.zentelix.liangma.stub.State;
import com.zentelix.liangma.ui.MainActivity_;
import com.zentelix.liangma.ui.thread.PostActivity_;
import com.zentelix.liangma.ui.thread.ThreadActivity_;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A user's follows, fans, groups and replies on their own screens, started with the extras they read. */
@RunWith(AppRunner.class)
@Config(qualifiers = "h1600dp")
public class ProfileListsActivityTest {
	@After
	public void tearDown() {
		Env.finishAll();
	}

	@Test
	public void followsWithToggleAndFans() throws Exception {
		State.User me = Profiles.logIn("13800001011");
		State.User her = Profiles.user("朵朵妈"), followed = Profiles.user("安安妈"), fan = Profiles.user("悠悠妈");
		Profiles.follow(her, followed);
		Profiles.follow(fan, her);
		Intent extras = new Intent().putExtra("userId", her.id).putExtra("userName", "朵朵妈");
		ProfileFollowActivity_ follows = Env.start(ProfileFollowActivity_.class, extras);
		Env.waitFor(Profiles.shows(follows, "安安妈"));
		// The title is the userName extra followed by 的关注.
		assertEquals("朵朵妈的关注", follows.getSupportActionBar().getTitle().toString());
		// The followed user's row is child 1, and row 1 is also the item clicked below; users
		// holds only her, so one row sits above her.
		follows.listView.getChildAt(1).findViewById(R.id.iv_flag).performClick();
		// the list reloads with her row now followed
		final ProfileFollowActivity_ reloading = follows;
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// After the toggle the list reloads, with Is_follow "1" on her row for the
				// logged-in user.
				return reloading.users.size() == 1 && "1".equals(reloading.users.get(0).getIs_follow());
			}
		});
		assertEquals("已关注", ShadowToast.getTextOfLatestToast());
		assertTrue(Profiles.follows(me, followed));
		follows.listView.performItemClick(null, 1, 1);
		Intent profile = Env.next(follows);
		assertEquals(ProfileActivity_.class.getName(), profile.getComponent().getClassName());
		assertEquals(followed.id, profile.getStringExtra("userId"));

		// The fans screen is given only userId.
		ProfileFansActivity_ fans = Env.start(ProfileFansActivity_.class, new Intent().putExtra("userId", her.id));
		Env.waitFor(Profiles.shows(fans, "悠悠妈"));
	}

	@Test
	public void groupsAndReplies() throws Exception {
		Profiles.logIn("13800001012");
		State.User her = Profiles.user("可可妈");
		State.Topic topic = Profiles.thread(Profiles.user("楼主妈妈"), "4", "辅食过敏怎么办");
		Profiles.joinAndReply(her, "4", topic, "先停掉再慢慢加");
		// the groups screen names groups from the list the main screen loads
		Env.start(MainActivity_.class, null);
		// Waits until AppContext knows group "4", because the groups screen names its rows from
		// that list.
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return AppContext.findGroupById("4") != null;
			}
		});
		// This screen reads its title name from the "name" extra, not "userName".
		ProfileGroupActivity_ groups = Env.start(ProfileGroupActivity_.class,
				new Intent().putExtra("userId", her.id).putExtra("name", "可可妈"));
		Env.waitFor(Profiles.shows(groups, "辅食添加"));
		assertEquals("可可妈的群组", groups.getSupportActionBar().getTitle().toString());
		// A group row opens ThreadActivity_ with the Group itself as a serializable extra.
		groups.listView.performItemClick(null, 0, 0);
		Intent thread = Env.next(groups);
		assertEquals(ThreadActivity_.class.getName(), thread.getComponent().getClassName());
		assertEquals("4", ((Group) thread.getSerializableExtra("group")).getId());

		ProfileReplayActivity_ replies = Env.start(ProfileReplayActivity_.class,
				new Intent().putExtra("userId", her.id).putExtra("userName", "可可妈"));
		Env.waitFor(Profiles.shows(replies, "先停掉再慢慢加"));
		replies.listView.performItemClick(null, 1, 1);
		Intent post = Env.next(replies);
		assertEquals(PostActivity_.class.getName(), post.getComponent().getClassName());
		assertEquals(topic.id, post.getStringExtra("threadId"));
		// The post screen gets the topic id and a floor number, boxed as an Integer extra.
		assertEquals(2, post.getSerializableExtra("floor"));
	}
}
