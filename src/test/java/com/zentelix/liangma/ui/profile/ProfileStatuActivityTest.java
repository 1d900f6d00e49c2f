/*
 * Covers the status screens in two flows. On the first run, a choice leads to the baby or
 * pregnancy screen; finishing there saves the status and opens ProfileSetting2Activity_. From
 * settings, the pregnancy result travels back through ProfileStatuActivity_ to the settings
 * screen, which shows it and saves it with the rest of the form. A third test checks that a due
 * date saved on the first run is shown and sent again by a later settings save.
 */
package com.zentelix.liangma.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.stub.State;
import com.zentelix.liangma.ui.MainActivity_;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The status screens, on the first run and from my profile's settings. */
@RunWith(AppRunner.class)
public class ProfileStatuActivityTest {
	@After
	public void tearDown() {
		Env.finishAll();
	}

	@Test
	public void firstRunBabySavesStatusAndOpensForm() throws Exception {
		State.User me = Profiles.logIn("13800001004", "-1");
		ProfileStatuActivity_ status = Env.start(ProfileStatuActivity_.class, new Intent().putExtra("isFirst", true));
		// The skip button shows only on a first run; from settings it is GONE.
		assertEquals(View.VISIBLE, status.findViewById(R.id.btn_status_pass).getVisibility());
		// Choosing "has baby" starts the baby screen for a result, and that intent is used to
		// start it.
		status.findViewById(R.id.iv_has_baby).performClick();
		ProfileStatuBabyActivity_ baby = Env.start(ProfileStatuBabyActivity_.class,
				shadowOf(status).getNextStartedActivityForResult().intent);
		((RadioButton) baby.findViewById(R.id.rb_boy)).setChecked(true);
		baby.findViewById(R.id.ll_baby_birth).performClick();
		// A birth date 45 days ago is within range; finishing saves status "3", gender "1" for the
		// boy button, and the birth date in seconds.
		Calendar born = Profiles.pickDate(-45);
		baby.findViewById(R.id.btn_baby_finish).performClick();
		Env.waitFor(Profiles.opens(baby, ProfileSetting2Activity_.class, new Intent[1]));
		synchronized (Env.state()) {
			assertEquals("3", me.babyStatus);
			assertEquals("1", me.babyGender);
			// less the server's clock offset
			assertEquals(born.getTimeInMillis() / 1000, me.babyBirth, 60);
		}
	}

	@Test
	public void fromSettingsPregnancyComesBackAndIsSaved() throws Exception {
		State.User me = Profiles.logIn("13800001005");
		Env.start(MainActivity_.class, null);
		ProfileSettingActivity_ setting = Env.start(ProfileSettingActivity_.class, null);
		setting.findViewById(R.id.ll_profile_status).performClick();
		IntentForResult toStatus = shadowOf(setting).getNextStartedActivityForResult();
		ProfileStatuActivity_ status = Env.start(ProfileStatuActivity_.class, toStatus.intent);
		// Started from settings without isFirst, so there is no skip button.
		assertEquals(View.GONE, status.findViewById(R.id.btn_status_pass).getVisibility());
		status.findViewById(R.id.iv_pregnancy).performClick();
		IntentForResult toPregnant = shadowOf(status).getNextStartedActivityForResult();
		ProfileStatuPregnantActivity_ pregnant = Env.start(ProfileStatuPregnantActivity_.class, toPregnant.intent);
		pregnant.findViewById(R.id.ll_pregnancy_date).performClick();
		Calendar due = Profiles.pickDate(100);
		pregnant.findViewById(R.id.btn_finish).performClick();
		// Returns the pregnant screen's result to the status screen, which then finishes itself
		// and passes its own result on to settings.
		shadowOf(status).receiveResult(toPregnant.intent, shadowOf(pregnant).getResultCode(), shadowOf(pregnant).getResultIntent());
		assertTrue(status.isFinishing());
		shadowOf(setting).receiveResult(toStatus.intent, shadowOf(status).getResultCode(), shadowOf(status).getResultIntent());
		// A due date 100 days ahead shows on settings as 孕中期.
		assertEquals("孕中期", ((TextView) setting.findViewById(R.id.tv_profile_status)).getText().toString());

		shadowOf(setting).clickMenuItem(R.id.action_send);
		Env.waitFor(Profiles.toast("保存成功"));
		synchronized (Env.state()) {
			assertEquals("2", me.babyStatus);
			// The expected value is the due time plus 60 s, with ±60 s tolerance, so it accepts
			// from the picked time up to 120 s after it.
			assertEquals((due.getTimeInMillis() + 60000) / 1000, me.babyBirth, 60);
		}
	}

	/** The first-run due date is kept for the edit screen, which shows and sends it again. */
	@Test
	public void firstRunPregnancyKeepsDueDateForLaterEdits() throws Exception {
		State.User me = Profiles.logIn("13800001006", "-1");
		ProfileStatuActivity_ status = Env.start(ProfileStatuActivity_.class, new Intent().putExtra("isFirst", true));
		status.findViewById(R.id.iv_pregnancy).performClick();
		ProfileStatuPregnantActivity_ pregnant = Env.start(ProfileStatuPregnantActivity_.class,
				shadowOf(status).getNextStartedActivityForResult().intent);
		pregnant.findViewById(R.id.ll_pregnancy_date).performClick();
		Profiles.pickDate(100);
		pregnant.findViewById(R.id.btn_finish).performClick();
		// Finishing on the first run saves the due date and opens the form instead of returning a
		// result.
		Env.waitFor(Profiles.opens(pregnant, ProfileSetting2Activity_.class, new Intent[1]));

		Env.start(MainActivity_.class, null);
		ProfileSettingActivity_ setting = Env.start(ProfileSettingActivity_.class, null);
		// A fresh settings screen shows the status from the saved due date, and saving keeps
		// status "2".
		assertEquals("孕中期", ((TextView) setting.findViewById(R.id.tv_profile_status)).getText().toString());
		shadowOf(setting).clickMenuItem(R.id.action_send);
		Env.waitFor(Profiles.toast("保存成功"));
		synchronized (Env.state()) {
			assertEquals("2", me.babyStatus);
		}
	}
}
