/*
 * Runs the thread-reading screen against the stub server. The thread helper builds a 51-floor
 * thread, open starts the screen, and waitPage polls until the page's list, first floor and row
 * views agree. The tests then cover the page jumps from a popup and a wheel, the author-only mode,
 * the row actions, favourites, reports and sharing to four targets. Later tests reuse open,
 * waitPage and row.
 */
package com.zentelix.liangma.ui.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.model.Group;
import com.zentelix.liangma.model.Posts;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.stub.State;
import com.zentelix.liangma.ui.PhotoViewActivity_;
import com.zentelix.liangma.ui.profile.ProfileActivity_;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reading a thread page by page, the row actions, favourite, report and share. */
@RunWith(AppRunner.class)
public class PostActivityTest {
	/**
	 * Closing every screen keeps popups and started intents from one test out of the next.
	 */
	@After
	public void tearDown() {
		Env.finishAll();
	}

	/** A thread of 51 floors in group 2: the author's on every fifth, a picture on floor 2. */
	static State.Topic thread(String authorId, String otherId) {
		State.Topic t = ThreadSetup.topic("2", authorId, "孕期第一次产检");
		State state = Env.state();
		// Floors 5, 10, and so on up to 50 go to the author, which with floor 1 makes the 11
		// author floors the author-mode test expects.
		for (int floor = 2; floor <= 51; floor++) {
			State.Post p = ThreadSetup.post(t, floor % 5 == 0 ? authorId : otherId, "第" + floor + "楼的回复");
			if (floor == 2) {
				synchronized (state) {
					p.photo = "test/" + t.id + ".png";
					// The picture is stored as an upload in the image bucket, so the screen can
					// build its URL.
					state.uploads.put(p.photo, new byte[] { 1 });
					state.uploadBuckets.put(p.photo, "image");
				}
			}
		}
		return t;
	}

	static PostActivity_ open(String threadId) {
		return Env.start(PostActivity_.class, new Intent().putExtra("threadId", threadId));
	}

	static void waitPage(final PostActivity activity, final String firstFloor, final int size) throws Exception {
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// More than one child means at least one post row is laid out below the header,
				// not just the data loaded.
				return activity.postAdapter != null && activity.postsList.size() == size
						&& firstFloor.equals(activity.postsList.get(0).getFloor()) && activity.postList.getChildCount() > 1;
			}
		});
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** On-screen row of the i-th post of the page (row 0 is the header). */
	static View row(PostActivity activity, int i) {
		// getChildAt counts only on-screen rows, so the first visible position is taken off; for
		// example, post 1 with the list at its top is child 2.
		return activity.postList.getChildAt(i + 1 - activity.postList.getFirstVisiblePosition());
	}

	private static void drag(View view, float dy) {
		long t = SystemClock.uptimeMillis();
		// A down, a move and an up at the same x make a vertical drag of dy pixels.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
	}

	@Test
	public void pagesFromThePostCountJumpsAndTheAuthorMode() throws Exception {
		String me = ThreadSetup.logIn("13820000001");
		State.Topic t = thread(me, "1");
		final PostActivity_ activity = open(t.id);
		waitPage(activity, "1", 25);
		// 51 floors at 25 a page give pages of 25, 25 and 1, so three pages.
		assertEquals("1/3页", activity.pageButton.getText().toString());
		assertTrue(Env.texts(activity.postList).contains("孕期第一次产检"));
		synchronized (Env.state()) {
			// Opening the thread counts one visit on the server.
			assertEquals(1, t.visits);
		}

		activity.pageButton.performClick();
		popup().getContentView().findViewById(R.id.tv_page_last).performClick();
		// The last page holds only floor 51.
		waitPage(activity, "51", 1);
		assertEquals("3/3页", activity.pageButton.getText().toString());

		// the wheel stands on page 3; one item down is page 2
		activity.pageButton.performClick();
		// The distance is 36 dp converted to pixels through the display density.
		drag(popup().getContentView().findViewById(R.id.wv_page), 36 * RuntimeEnvironment.getApplication().getResources()
				.getDisplayMetrics().density);
		// Page 2 starts at floor 26 and is full.
		waitPage(activity, "26", 25);

		// only the author's floors (1, 5, 10 ... 50), from the first page, also after a page jump
		// the mode spinner's choice, once (Robolectric's spinner would report it twice)
		new PostNavigationListener(activity).onNavigationItemSelected(1, 1);
		waitPage(activity, "1", 11);
		activity.pageButton.performClick();
		popup().getContentView().findViewById(R.id.tv_page_first).performClick();
		// Jumping to the first page in author mode still gives the same 11 floors, and they all
		// fit on one page.
		waitPage(activity, "1", 11);
		for (Posts p : activity.postsList) {
			assertEquals(me, p.getAuthor().getId());
		}
		assertEquals("1/1页", activity.pageButton.getText().toString());
	}

	@Test
	public void rowsOpenTheGroupCopyTheAuthorAndThePhoto() throws Exception {
		String me = ThreadSetup.logIn("13820000002");
		// Here the thread's author is user 1, and every other floor is the signed-in user's.
		State.Topic t = thread("1", me);
		PostActivity_ activity = open(t.id);
		waitPage(activity, "1", 25);

		activity.groupNameText.performClick();
		Intent group = Env.next(activity);
		assertEquals(ThreadActivity_.class.getName(), group.getComponent().getClassName());
		assertEquals("2", ((Group) group.getSerializableExtra("group")).getId());
		// The default given is true, so false here means the screen sent false.
		assertEquals(false, group.getBooleanExtra("isGroupMember", true));

		row(activity, 1).findViewById(R.id.iv_post_more).performClick();
		// Row 1 is floor 2, so its text is what gets copied.
		popup().getContentView().findViewById(R.id.tv_post_copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("第2楼的回复", clipboard.getText().toString());
		assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

		row(activity, 0).findViewById(R.id.iv_post_avatar).performClick();
		Intent profile = Env.next(activity);
		assertEquals(ProfileActivity_.class.getName(), profile.getComponent().getClassName());
		assertEquals("1", profile.getStringExtra("userId"));

		row(activity, 1).findViewById(R.id.iv_post_content_photo).performClick();
		Intent photo = Env.next(activity);
		assertEquals(PhotoViewActivity_.class.getName(), photo.getComponent().getClassName());
		// The photo path is joined to the image base URL and gets a "!640.jpg" suffix.
		assertEquals(ApiUrls.imageBaseUrl + "test/" + t.id + ".png!640.jpg", photo.getStringExtra("path"));
		PhotoViewActivity_ viewer = Env.start(PhotoViewActivity_.class, photo);
		viewer.findViewById(R.id.iv_photo_view).performClick();
		// A tap on the viewer's picture closes the viewer.
		assertTrue(viewer.isFinishing());
	}

	/** Whether the server holds a favourite (or else a report of floor 2) of the user on the thread. */
	private static Callable<Boolean> stored(final boolean favourite, final String userId, final String threadId) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The flag picks which list is scanned: favourites when it is set, and reports of
				// floor 2 when it is not.
				State state = Env.state();
				synchronized (state) {
					for (State.Favorite f : state.favorites) {
						if (favourite && f.userId.equals(userId) && f.threadId.equals(threadId)) {
							return true;
						}
					}
					for (State.Report r : state.reports) {
						if (!favourite && r.userId.equals(userId) && r.threadId.equals(threadId) && r.floor == 2) {
							return true;
						}
					}
					return false;
				}
			}
		};
	}

	@Test
	public void favouriteReportAndShare() throws Exception {
		String me = ThreadSetup.logIn("13820000003");
		final State.Topic t = thread("1", "2");
		final PostActivity_ activity = open(t.id);
		waitPage(activity, "1", 25);

		shadowOf(activity).clickMenuItem(R.id.action_favorite);
		Env.waitFor(stored(true, me, t.id));
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.favorite && "收藏成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// A second tap on the same menu item removes the favourite.
		shadowOf(activity).clickMenuItem(R.id.action_favorite);
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !activity.favorite;
			}
		});
		// The wait above has already passed, so the server is read once directly.
		assertFalse(stored(true, me, t.id).call());

		row(activity, 1).findViewById(R.id.iv_post_more).performClick();
		// Floor 2's report is what the stored check looks for.
		popup().getContentView().findViewById(R.id.tv_post_report).performClick();
		Env.waitFor(stored(false, me, t.id));
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "举报成功,感谢您的反馈".equals(ShadowToast.getTextOfLatestToast());
			}
		});

		final String url = ApiUrls.threadShareUrl + t.id;
		// Each share opens the menu again; grid item 1 is the WeChat timeline and item 2 is Weibo,
		// both checked by their last request with the thread's share URL.
		share(activity, 1);
		SendMessageToWX.Req wx = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, wx.scope);
		assertEquals(url, ((WXWebpageObject) wx.message.mediaObject).webpageUrl);
		share(activity, 2);
		assertEquals(url, ((WebpageObject) ((SendMultiMessageToWeiboRequest) WeiboShareSDK.getLastRequest())
				.multiMessage.mediaObject).actionUrl);
		share(activity, 3);
		share(activity, 4);
		// Targets 3 and 4 are QQ and Qzone, whose results are polled together until both carry the
		// URL.
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Bundle qq = com.tencent.connect.share.QqShare.getLastShare(), qzone = com.tencent.tauth.QzoneShare.getLastShare();
				return qq != null && url.equals(qq.getString("targetUrl")) && "孕期第一次产检的正文".equals(qq.getString("summary"))
						&& qzone != null && url.equals(qzone.getString("targetUrl"));
			}
		});
	}

	private static void share(PostActivity activity, int target) {
		shadowOf(activity).clickMenuItem(R.id.action_share);
		GridView grid = (GridView) popup().getContentView().findViewById(R.id.gv_share);
		// The target is passed as the grid position; the row id argument is 0.
		grid.performItemClick(null, target, 0);
	}
}
