/*
 * Covers the system settings screen reached from the main screen's settings tab. Each test logs in
 * a fresh account or platform user and opens the screen through SettingsTab.tap. It then taps a
 * row with row, which asserts the class the row starts and builds it. Results that depend on the
 * server are awaited with waitForToast, while checks made within the screen come straight after
 * the tap.
 */
package com.zentelix.liangma.profile.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.weibo.sdk.utils.MD5;
import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.stub.State;
import com.zentelix.liangma.ui.MainActivity_;
import com.zentelix.liangma.util.FormatUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** System settings, from the settings tab of the main screen. */
@RunWith(AppRunner.class)
public class SystemSettingActivityTest {
	@After
	public void tearDown() {
		Env.finishAll();
	}

	private static SystemSettingActivity_ openSettings() {
		// Drawer row 6, then the settings entry on that tab.
		Intent intent = SettingsTab.tap(6, R.id.rl_mysettings);
		assertEquals(SystemSettingActivity_.class.getName(), intent.getComponent().getClassName());
		return Env.start(SystemSettingActivity_.class, intent);
	}

	/** Taps a row of the settings screen and builds the screen it opens. */
	private static <T extends Activity> T row(SystemSettingActivity_ settings, int id, Class<T> type) {
		settings.findViewById(id).performClick();
		Intent next = Env.next(settings);
		assertEquals(type.getName(), next.getComponent().getClassName());
		// Built with the very intent the row started, so its extras reach the new screen.
		return Env.start(type, next);
	}

	private static void waitForToast(final String text) throws Exception {
		// Polls the latest toast, for results that are shown after an asynchronous answer.
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void cacheSizeIsShownAndClearedAndInfoPagesOpen() throws Exception {
		SettingsTab.logIn("13800100001");
		// The 2048 bytes are cached before the screen opens, so the size it shows on opening
		// includes them.
		NetworkUtil.imageLoader.getDiskCache().save("http://cdn.example/a.jpg", new ByteArrayInputStream(new byte[2048]), null);
		File dir = NetworkUtil.imageLoader.getDiskCache().getDirectory();
		SystemSettingActivity_ settings = openSettings();
		TextView cache = (TextView) settings.findViewById(R.id.tv_cache);
		long size = 0;
		// Sums every file in the cache folder, the journal included, which is the total the screen
		// is expected to format.
		for (File f : dir.listFiles()) {
			size += f.length();
		}
		assertTrue(size >= 2048);
		assertEquals(FormatUtils.formatFileSize(size), cache.getText().toString());

		settings.findViewById(R.id.rl_clean_data).performClick();
		waitForToast("清除成功!");
		// The screen shows 0.0B for an emptied cache.
		assertEquals("0.0B", cache.getText().toString());
		// Only the cache journal file may remain.
		for (File f : dir.listFiles()) {
			assertEquals("journal", f.getName());
		}
		assertNull(NetworkUtil.imageLoader.getDiskCache().get("http://cdn.example/a.jpg"));

		UserAgreementActivity agreement = row(settings, R.id.rl_user_agreement, UserAgreementActivity.class);
		// The agreement screen's content view has the WebView as its first child.
		WebView page = (WebView) ((ViewGroup) agreement.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/agreement.html", shadowOf(page).getLastLoadedUrl());
		assertEquals("用户协议", agreement.getSupportActionBar().getTitle());
		AboutLiangMaActivity about = row(settings, R.id.rl_about_liangma, AboutLiangMaActivity.class);
		assertTrue(Env.texts(about.getWindow().getDecorView()).contains("关于良妈"));
	}

	@Test
	public void passwordIsChangedOnlyWithTheRightOldOne() throws Exception {
		State.User user = SettingsTab.logIn("13800100002");
		// Opened from the settings row while the account is logged in with the fixed test
		// password.
		UpdatePwdActivity pwd = row(openSettings(), R.id.rl_update_pwd, UpdatePwdActivity.class);
		((EditText) pwd.findViewById(R.id.et_old_pwd)).setText("wrong11");
		((EditText) pwd.findViewById(R.id.et_new_pwd)).setText("newpass1");
		((EditText) pwd.findViewById(R.id.et_confirm_pwd)).setText("newpass2");
		shadowOf(pwd).clickMenuItem(R.id.action_confirm);
		// A mismatched confirmation is refused at once, with no waiting, before anything is sent.
		assertEquals("新密码和确认密码不一致", ShadowToast.getTextOfLatestToast());

		((EditText) pwd.findViewById(R.id.et_confirm_pwd)).setText("newpass1");
		shadowOf(pwd).clickMenuItem(R.id.action_confirm);
		// The confirmation now matches but the old password is wrong, so the refusal comes back
		// from the server.
		waitForToast("密码错误");

		((EditText) pwd.findViewById(R.id.et_old_pwd)).setText("secret1");
		shadowOf(pwd).clickMenuItem(R.id.action_confirm);
		waitForToast("密码修改成功");
		// The server's user object is read under the State lock; its password must now be the new
		// password's MD5.
		synchronized (Env.state()) {
			assertEquals(MD5.hexdigest("newpass1"), user.password);
		}
	}

	@Test
	public void passwordRowIsOffForPlatformUsers() throws Exception {
		String session;
		synchronized (Env.state()) {
			// A user with a platform id and no account or password.
			State.User weibo = Env.state().newUser("1");
			weibo.platformId = "wb100003";
			weibo.babyStatus = "0";
			session = Env.state().newSession(weibo);
		}
		SettingsTab.logInSession(session);
		// For such a user the password row is disabled.
		assertFalse(openSettings().findViewById(R.id.rl_update_pwd).isEnabled());
	}

	@Test
	public void feedbackIsSentAndEmptyIsRefused() throws Exception {
		final State.User user = SettingsTab.logIn("13800100004");
		FeedBackActivity feedback = row(openSettings(), R.id.rl_feekback, FeedBackActivity.class);
		// An empty suggestion is refused with a toast.
		shadowOf(feedback).clickMenuItem(R.id.action_confirm);
		assertEquals("请填写需要反馈的内容", ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.et_suggestion)).setText("希望增加夜间模式 & 字号+1=更大");
		// The text holds &, + and =, which must survive form encoding and arrive unchanged.
		shadowOf(feedback).clickMenuItem(R.id.action_confirm);
		final Intent[] next = new Intent[1];
		final FeedBackActivity screen = feedback;
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = Env.next(screen);
				return next[0] != null;
			}
		});
		// After sending, the screen returns to the main screen and finishes.
		assertEquals(MainActivity_.class.getName(), next[0].getComponent().getClassName());
		assertTrue(feedback.isFinishing());
		synchronized (Env.state()) {
			// The newest feedback is last in the list.
			State.Feedback sent = Env.state().feedbacks.get(Env.state().feedbacks.size() - 1);
			assertEquals("希望增加夜间模式 & 字号+1=更大", sent.content);
			assertEquals(user.id, sent.userId);
		}
	}
}
