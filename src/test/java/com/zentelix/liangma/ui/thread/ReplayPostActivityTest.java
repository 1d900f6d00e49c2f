/*
 * Tests the reply screen started from the post page for a result. The first test replies to floor
 * 2 with dictated text and a camera picture, and the second replies to the whole thread from a
 * full page with a picked file that is not a photo. The send helper waits for the reply screen to
 * finish and passes its result code and intent back to the page, the way Android would. The tests
 * then check the new post and its notices on the server, and the page's update.
 */
package com.zentelix.liangma.ui.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.iflytek.cloud.SpeechRecognizer;
import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.stub.State;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Replying to a floor, with dictation and a camera picture, back on the post page at the new floor. */
@RunWith(AppRunner.class)
public class ReplayPostActivityTest {
	@After
	public void tearDown() {
		// The stub recognizer's transcript is static, so it is cleared to keep it from leaking
		// into another test.
		SpeechRecognizer.setTranscript(null);
		Env.finishAll();
	}

	/**
	 * Lists who got a notice about the post, in the order the state holds the notices.
	 */
	private static List<String> noticed(State.Post p) {
		State state = Env.state();
		synchronized (state) {
			List<String> receivers = new ArrayList<String>();
			for (State.Notice n : state.notices) {
				if (p.id.equals(n.postId)) {
					receivers.add(n.receiverId);
				}
			}
			return receivers;
		}
	}

	private static State.Post last() {
		synchronized (Env.state()) {
			return Env.state().posts.get(Env.state().posts.size() - 1);
		}
	}

	/** The media provider's part the platform uses when a camera intent carries a file Uri. */
	public static final class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Sends the reply and hands its result back to the post page, as Android would. */
	private static void send(final ReplayPostActivity_ reply, PostActivity_ page, IntentForResult started) throws Exception {
		reply.findViewById(R.id.tv_replay_send).performClick();
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return reply.isFinishing();
			}
		});
		// The reply screen finishes with result code 1, not Activity.RESULT_OK, and that same code
		// is passed on to the page.
		assertEquals(1, shadowOf(reply).getResultCode());
		shadowOf(page).receiveResult(started.intent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
	}

	@Test
	public void replyToAFloorWithVoiceAndPicture() throws Exception {
		final String me = ThreadSetup.logIn("13840000001");
		// Floor 2 is by user 2 and floor 3 by user 1, the thread's author.
		State.Topic t = ThreadSetup.topic("1", "1", "备孕三个月了");
		ThreadSetup.post(t, "2", "加油，放松心情");
		ThreadSetup.post(t, "1", "谢谢");
		final PostActivity_ page = PostActivityTest.open(t.id);
		PostActivityTest.waitPage(page, "1", 3);

		PostActivityTest.row(page, 1).findViewById(R.id.iv_post_replay).performClick();
		IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
		// Row 1 is floor 2, and its reply button passes that floor.
		assertEquals("2", started.intent.getStringExtra("floor"));
		final ReplayPostActivity_ reply = Env.start(ReplayPostActivity_.class, started.intent);
		assertEquals("回复2楼", reply.getSupportActionBar().getTitle().toString());

		// nothing heard: the hint comes back; then a transcript goes into the input
		reply.findViewById(R.id.tv_replay_voice).performClick();
		// With no transcript set, the dictation gives nothing back and the hint shows again.
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return reply.micHint.getVisibility() == View.VISIBLE;
			}
		});
		SpeechRecognizer.setTranscript("我们也在备孕");
		reply.findViewById(R.id.tv_replay_voice).performClick();
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "我们也在备孕".equals(reply.contentInput.getText().toString());
			}
		});

		// a photo from the camera, which writes the file it was given on the mounted card
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The provider is registered under the media authority so the capture intent's file Uri
		// can be resolved.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		reply.findViewById(R.id.tv_replay_attach).performClick();
		// Item 0 of the attach dialog is the camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult camera = shadowOf(reply).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Uri picture = ThreadSetup.pickedPicture("shot.png").getData();
		// The test stands in for the camera: it writes the picture to the output Uri, then returns
		// RESULT_OK with no data, because the file is the result.
		Files.copy(new File(picture.getPath()).toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(reply).receiveResult(camera.intent, Activity.RESULT_OK, null);
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return reply.photoLayout.getVisibility() == View.VISIBLE && reply.photoFile != null;
			}
		});

		send(reply, page, started);
		State.Post p = last();
		// Floors 1 to 3 exist, so the reply is floor 4, and it points at floor 2.
		assertEquals(4, p.floor);
		assertEquals(2, p.replyFloor);
		assertEquals(me, p.authorId);
		assertEquals("我们也在备孕", p.content);
		assertNotNull(Env.state().uploads.get(p.photo));
		// Notices go to user 1, who wrote the thread, and user 2, who wrote floor 2; the replier
		// gets none.
		assertEquals("[1, 2]", noticed(p).toString());
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return page.postsList.size() == 4 && !page.floorPending;
			}
		});
		assertEquals("2", page.postsList.get(3).getReplyto().getFloor());
		// The selection is position 4 because the header takes position 0, so the new post, item
		// 3, sits at position 4.
		assertEquals(4, page.postList.getSelectedItemPosition());
	}

	@Test
	public void replyToTheThreadOnAFullPageOpensTheNextPage() throws Exception {
		String me = ThreadSetup.logIn("13840000002");
		State.Topic t = ThreadSetup.topic("1", me, "求推荐叶酸");
		// Floors 2 to 25 plus floor 1 fill exactly one 25-floor page.
		for (int i = 2; i <= 25; i++) {
			ThreadSetup.post(t, "3", "回复" + i);
		}
		final PostActivity_ page = PostActivityTest.open(t.id);
		PostActivityTest.waitPage(page, "1", 25);

		page.findViewById(R.id.tv_post_reply).performClick();
		IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
		ReplayPostActivity_ reply = Env.start(ReplayPostActivity_.class, started.intent);
		reply.findViewById(R.id.tv_replay_send).performClick();
		assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());

		// a picked file that is no photo: the screen says so, and the worker that said it ends
		File note = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
		note.createNewFile();
		reply.findViewById(R.id.tv_replay_attach).performClick();
		// Item 1 of the attach dialog is the album.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult album = shadowOf(reply).getNextStartedActivityForResult();
		shadowOf(reply).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(note)));
		final String notAPhoto = reply.getString(R.string.choose_image);
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				if (!notAPhoto.equals(ShadowToast.getTextOfLatestToast())) {
					return false;
				}
				// The wait also needs every ReplayImageLoadThread to have ended, not just the
				// toast to have shown.
				for (Thread worker : Thread.getAllStackTraces().keySet()) {
					if (worker instanceof ReplayImageLoadThread && worker.isAlive()) {
						return false;
					}
				}
				return true;
			}
		});
		((EditText) reply.findViewById(R.id.et_replay_content)).setText("顶一下");
		send(reply, page, started);

		State.Post p = last();
		assertEquals(26, p.floor);
		// The thread's reply button gives replyFloor 0, meaning a reply to the whole thread.
		assertEquals(0, p.replyFloor);
		// never a notice to oneself
		assertTrue(noticed(p).isEmpty());
		// Floor 26 does not fit on page 1, so the page moves to page 2, which holds only that
		// floor.
		PostActivityTest.waitPage(page, "26", 1);
		assertEquals("2/2页", page.pageButton.getText().toString());
	}
}
