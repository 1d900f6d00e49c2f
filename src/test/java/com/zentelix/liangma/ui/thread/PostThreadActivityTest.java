/*
 * Follows a new thread from a group's list to the composer and back. The group list starts the
 * composer for a result, and the test starts the composer itself with that intent and feeds it a
 * gallery picture. It then checks that a missing title stops the send, and that a full send writes
 * the topic, its upload, its first post and the task mark on the server. Last, it hands the result
 * back so the list reloads with the new thread at the top.
 */
package com.zentelix.liangma.ui.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.stub.State;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** A new thread with a picture from the gallery, shown at the top of its group's list. */
@RunWith(AppRunner.class)
public class PostThreadActivityTest {
	@After
	public void tearDown() {
		Env.finishAll();
	}

	/**
	 * Keeps the last matching topic the map yields, or null when the group has none.
	 */
	private static State.Topic newest(String groupId) {
		State state = Env.state();
		synchronized (state) {
			State.Topic newest = null;
			for (State.Topic t : state.threads.values()) {
				newest = t.groupId.equals(groupId) ? t : newest;
			}
			return newest;
		}
	}

	@Test
	public void newThreadWithAPictureShowsInItsGroup() throws Exception {
		final String me = ThreadSetup.logIn("13830000001");
		final ThreadActivity_ list = ThreadSetup.open("3");
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A non-null adapter means the first load has finished, so the menu works.
				return list.adapter != null;
			}
		});
		shadowOf(list).clickMenuItem(R.id.action_edit);
		// The edit action starts the composer for a result; that intent is then both started by
		// hand and, later, used to return the result.
		IntentForResult compose = shadowOf(list).getNextStartedActivityForResult();
		final PostThreadActivity_ composer = Env.start(PostThreadActivity_.class, compose.intent);
		assertEquals("3", compose.intent.getStringExtra("groupId"));

		composer.findViewById(R.id.tv_post_thread_album).performClick();
		IntentForResult album = shadowOf(composer).getNextStartedActivityForResult();
		// The album's answer is delivered by hand, carrying the picked picture.
		shadowOf(composer).receiveResult(album.intent, Activity.RESULT_OK, ThreadSetup.pickedPicture("belly.png"));
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Both the visible preview and a set image path are needed, since loading the
				// picture is asynchronous.
				return composer.imageLayout.getVisibility() == View.VISIBLE && composer.imagePath != null;
			}
		});

		// the title is checked before anything is sent
		((EditText) composer.findViewById(R.id.et_post_thread_content)).setText("28周了，宝宝动得很厉害");
		composer.findViewById(R.id.tv_post_thread_send).performClick();
		// Only the content is filled in here, so the missing title is what gets refused.
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		((EditText) composer.findViewById(R.id.et_post_thread_title)).setText("孕晚期胎动记录");
		composer.findViewById(R.id.tv_post_thread_send).performClick();
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return composer.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(composer).getResultCode());
		State.Topic t = newest("3");
		State state = Env.state();
		synchronized (state) {
			assertEquals("孕晚期胎动记录", t.title);
			assertEquals(me, t.authorId);
			assertNotNull(state.uploads.get(t.photo));
			// The body goes into the newest post, the thread's first floor.
			assertEquals("28周了，宝宝动得很厉害", state.posts.get(state.posts.size() - 1).content);
			// Posting a thread marks the user's "thread" task with "1".
			assertEquals("1", state.users.get(me).tasks.get("thread"));
		}

		// back on the list, which reloads
		shadowOf(list).receiveResult(compose.intent, Activity.RESULT_OK, null);
		final String id = t.id;
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The reload is done once the new thread is first in the list.
				return !list.threads.isEmpty() && id.equals(list.threads.get(0).getId());
			}
		});
		assertTrue(ThreadActivityTest.rowTitle(list, 2).endsWith("孕晚期胎动记录"));
		// The thread's photo flag is set because a picture was attached.
		assertFalse(list.threads.get(0).getIs_photo().equals("0"));
	}
}
