/*
 * Follows the first run after picking "preparing". The status screen saves the status and opens
 * the profile form. The form saves nickname, city and birthday, and awards credits.
 * IntroFoucsActivity_ then shows nine recommended users and follows the checked ones before
 * opening MainActivity_. Each next screen is started by hand with the intent the previous one
 * sent, which Profiles.opens captures into next[0].
 */
package com.zentelix.liangma.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.stub.State;
import com.zentelix.liangma.ui.MainActivity_;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** The first run after "preparing": the profile form, recommended users to follow, the main screen. */
@RunWith(AppRunner.class)
public class ProfileSetting2ActivityTest {
	@After
	public void tearDown() {
		Env.finishAll();
	}

	@Test
	public void firstRunFormThenFollowRecommendedThenMain() throws Exception {
		final State.User me = Profiles.logIn("13800001007", "-1");
		ProfileStatuActivity_ status = Env.start(ProfileStatuActivity_.class, new Intent().putExtra("isFirst", true));
		// The pre-pregnancy choice saves status "1" and opens ProfileSetting2Activity_.
		status.findViewById(R.id.iv_pre_pregnancy).performClick();
		Intent[] next = new Intent[1];
		Env.waitFor(Profiles.opens(status, ProfileSetting2Activity_.class, next));
		synchronized (Env.state()) {
			assertEquals("1", me.babyStatus);
		}

		ProfileSetting2Activity_ form = Env.start(ProfileSetting2Activity_.class, next[0]);
		((EditText) form.findViewById(R.id.et_profile_nick_name)).setText("果果妈");
		// a cancelled camera (its answer to request 1 given as Android gives it) leaves nothing to crop
		form.findViewById(R.id.iv_profile_avatar).performClick();
		// Closes the avatar source dialog without choosing, then gives the camera's cancel answer
		// with no data.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		form.onActivityResult(1, Activity.RESULT_CANCELED, null);
		IntentForResult last = shadowOf(form).peekNextStartedActivityForResult();
		// Passes when nothing was started or the last request is not a crop.
		assertTrue(last == null || !"com.android.camera.action.CROP".equals(last.intent.getAction()));
		form.findViewById(R.id.ll_profile_city).performClick();
		IntentForResult city = shadowOf(form).getNextStartedActivityForResult();
		// The city request is answered with result code 4 and the cityCode and cityName extras
		// that the form reads.
		shadowOf(form).receiveResult(city.intent, 4, new Intent().putExtra("cityCode", "1101").putExtra("cityName", "北京"));
		form.findViewById(R.id.ll_profile_astro).performClick();
		// a birthday before 2001, when a date's milliseconds have 12 digits
		Calendar day = Profiles.pickDate(-12000);
		// Saving opens IntroFoucsActivity_, and its intent is captured into next[0].
		form.findViewById(R.id.btn_end_setting).performClick();
		Env.waitFor(Profiles.opens(form, IntroFoucsActivity_.class, next));
		synchronized (Env.state()) {
			assertEquals("果果妈", me.nickname);
			assertEquals("1101", me.city);
			// The birthday is stored as the seconds of local midnight on the picked day, as a
			// decimal string: millis / 1000 + "".
			assertEquals(new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
					.getTimeInMillis() / 1000 + "", me.birthday);
			// The first profile save leaves the user with 15 credits.
			assertEquals(15, me.credits);
		}

		final IntroFoucsActivity_ intro = Env.start(IntroFoucsActivity_.class, next[0]);
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// All nine recommended users must be loaded before the rows and boxes are checked.
				return intro.users.size() == 9;
			}
		});
		// the birthday and the city just set open the "same status" and "same city" rows
		assertEquals(View.VISIBLE, intro.findViewById(R.id.birthday_intro).getVisibility());
		assertEquals(View.VISIBLE, intro.findViewById(R.id.hometown_intro).getVisibility());
		// Row 1 shows the first recommended user's nickname.
		assertEquals(intro.users.get(0).getNickname(), ((TextView) intro.findViewById(R.id.username1_intro)).getText().toString());
		// every box starts checked; keep only the first row
		for (int row = 2; row <= 9; row++) {
			((CheckBox) intro.findViewById(intro.getResources().getIdentifier("check" + row + "_intro", "id", intro.getPackageName())))
					.setChecked(false);
		}
		// The button follows only the checked rows and then opens the main screen.
		intro.findViewById(R.id.btn_intro_foucs).performClick();
		Env.waitFor(Profiles.opens(intro, MainActivity_.class, next));
		synchronized (Env.state()) {
			assertTrue(Env.state().findFollow(me.id, intro.users.get(0).getId()) != null);
			int mine = 0;
			// Counts every follow whose follower is me; only the first row's user may be followed.
			for (State.Follow f : Env.state().follows) {
				mine += f.followerId.equals(me.id) ? 1 : 0;
			}
			assertEquals(1, mine);
		}

		// with every box unchecked the button goes on to the main screen and follows nobody
		final IntroFoucsActivity_ none = Env.start(IntroFoucsActivity_.class, null);
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return none.users.size() == 9;
			}
		});
		for (int row = 1; row <= 9; row++) {
			((CheckBox) none.findViewById(none.getResources().getIdentifier("check" + row + "_intro", "id", none.getPackageName())))
					.setChecked(false);
		}
		none.findViewById(R.id.btn_intro_foucs).performClick();
		// The main screen is started at once, so it is checked without waiting.
		assertEquals(MainActivity_.class.getName(), Env.next(none).getComponent().getClassName());
	}
}
