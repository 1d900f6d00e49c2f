/*
 * Edits my profile and saves it. The avatar comes through a gallery pick and a crop. The city
 * comes from CityActivity_ by searching and picking. The birthday comes from the date dialog and
 * also sets the astro sign. Each request for a result is answered by hand with receiveResult, and
 * the crop's output file is written by the test. After 保存成功 the stub state and
 * AppContext.currentUser must both hold the new values and the uploaded avatar bytes.
 */
package com.zentelix.liangma.ui.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.stub.State;
import com.zentelix.liangma.ui.MainActivity_;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Edit my profile: avatar from the gallery, nickname, sign, city and birthday; save. */
@RunWith(AppRunner.class)
public class ProfileSettingActivityTest {
	@After
	public void tearDown() {
		Env.finishAll();
	}

	@Test
	public void editsAndSavesProfile() throws Exception {
		State.User me = Profiles.logIn("13800001003");
		Env.start(MainActivity_.class, null);
		ProfileSettingActivity_ setting = Env.start(ProfileSettingActivity_.class, null);

		// a cancelled camera (its answer to request 1 given as Android gives it) leaves nothing to crop
		setting.findViewById(R.id.ll_profile_avatar).performClick();
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		setting.onActivityResult(1, Activity.RESULT_CANCELED, null);
		// Nothing further was started, so the cancelled camera left nothing to crop.
		assertNull(shadowOf(setting).getNextStartedActivityForResult());

		// avatar: gallery pick, then the square crop
		setting.findViewById(R.id.ll_profile_avatar).performClick();
		// Item 1 of the source dialog is the gallery, which starts an ACTION_PICK request.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File picked = Profiles.png(new File(setting.getCacheDir(), "gallery.png"));
		// Answering the pick with RESULT_OK starts the crop, which carries an EXTRA_OUTPUT Uri for
		// its result.
		shadowOf(setting).receiveResult(pick.intent, -1, new Intent().setData(Uri.fromFile(picked)));
		IntentForResult crop = shadowOf(setting).getNextStartedActivityForResult();
		Uri cropped = (Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a PNG where the crop was told to put its output, then answers the crop request
		// with that Uri.
		Profiles.png(new File(cropped.getPath()));
		shadowOf(setting).receiveResult(crop.intent, -1, new Intent().setData(cropped));

		((EditText) setting.findViewById(R.id.et_profile_nick_name)).setText("糖糖妈");
		((EditText) setting.findViewById(R.id.et_profile_signature)).setText("慢慢来");

		setting.findViewById(R.id.ll_profile_city).performClick();
		IntentForResult cityRequest = shadowOf(setting).getNextStartedActivityForResult();
		CityActivity_ city = Env.start(CityActivity_.class, cityRequest.intent);
		((EditText) city.findViewById(R.id.et_search_company)).setText("上海");
		// The search leaves 上海 in row 0; clicking it sets the city screen's result, which is then
		// handed back to the settings screen.
		city.listView.performItemClick(null, 0, 0);
		shadowOf(setting).receiveResult(cityRequest.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		assertEquals("上海", ((TextView) setting.findViewById(R.id.tv_profile_city)).getText().toString());

		setting.findViewById(R.id.ll_profile_astro).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months count from 0, so 2 is March; 1990-03-25 falls in 白羊座.
		date.updateDate(1990, 2, 25);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("白羊座", ((TextView) setting.findViewById(R.id.tv_profile_astro)).getText().toString());

		shadowOf(setting).clickMenuItem(R.id.action_send);
		Env.waitFor(Profiles.toast("保存成功"));
		synchronized (Env.state()) {
			assertEquals("糖糖妈", me.nickname);
			assertEquals("慢慢来", me.signature);
			assertEquals("3101", me.city);
			// buildTimestamp takes a 1-based month, so the same day is passed as "3".
			assertEquals(ProfileSettingActivity.buildTimestamp("1990", "3", "25"), me.birthday);
			assertEquals("4", me.astro);
			// The uploaded avatar is exactly the cropped file's bytes.
			assertArrayEquals(Files.readAllBytes(new File(cropped.getPath()).toPath()), Env.state().uploads.get(me.avatar));
		}
		// The saved astro and avatar are also copied into the in-memory current user.
		assertEquals("4", AppContext.currentUser.getAstro());
		assertEquals(me.avatar, AppContext.currentUser.getAvatar());
	}
}
