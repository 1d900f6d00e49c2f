/*
 * Checks the background picker reached from my own profile. First a preset from the grid is saved
 * by name and shown on the profile. Then a gallery picture is uploaded and returned as its key.
 * ProfileBgActivity_ is started with the intent the profile requested for a result, and its result
 * is handed back to the profile by hand with receiveResult.
 */
package com.zentelix.liangma.ui.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.stub.State;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** My profile's background, a preset or an uploaded picture. */
@RunWith(AppRunner.class)
public class ProfileBgActivityTest {
	@After
	public void tearDown() {
		Env.finishAll();
	}

	/**
	 * The condition holds once the screen has called finish, which it does after a save.
	 */
	private static Callable<Boolean> finished(final ProfileBgActivity_ screen) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isFinishing();
			}
		};
	}

	@Test
	public void presetThenGalleryPicture() throws Exception {
		final State.User me = Profiles.logIn("13800001008");
		final ProfileActivity_ profile = Env.start(ProfileActivity_.class, new Intent());
		// The background button is clicked only after the profile has loaded its user.
		Env.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return profile.user != null;
			}
		});
		profile.findViewById(R.id.ll_change).performClick();
		IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
		ProfileBgActivity_ bg = Env.start(ProfileBgActivity_.class, request.intent);
		// Grid position 2 is the third preset, and presets are numbered from 1, so the saved name
		// is profile_bg_3.
		bg.gridView.performItemClick(null, 2, 2);
		bg.findViewById(R.id.btn_confirm).performClick();
		Env.waitFor(finished(bg));
		synchronized (Env.state()) {
			assertEquals("profile_bg_3", me.background);
		}
		// Feeding the result back makes the profile switch its background image to the chosen
		// preset's drawable.
		shadowOf(profile).receiveResult(request.intent, shadowOf(bg).getResultCode(), shadowOf(bg).getResultIntent());
		assertEquals(R.drawable.profile_bg_3, shadowOf(profile.bgImage.getDrawable()).getCreatedFromResId());

		// The same request intent is reused to open the picker a second time.
		bg = Env.start(ProfileBgActivity_.class, request.intent);
		bg.findViewById(R.id.ll_photo).performClick();
		IntentForResult pick = shadowOf(bg).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
		File picked = Profiles.png(new File(bg.getCacheDir(), "garden.png"));
		// Result code -1 is RESULT_OK; the picked file comes back as a file Uri in the data.
		shadowOf(bg).receiveResult(pick.intent, -1, new Intent().setData(Uri.fromFile(picked)));
		Env.waitFor(finished(bg));
		synchronized (Env.state()) {
			// An uploaded key contains a dot, unlike a preset name, and it is stored in the
			// "image" bucket.
			assertTrue(me.background.contains("."));
			assertEquals("image", Env.state().uploadBuckets.get(me.background));
			// the 640 px "thumb_" copy is what goes up
			assertArrayEquals(Files.readAllBytes(new File(bg.captureName).toPath()), Env.state().uploads.get(me.background));
		}
		// The key the picker returns to the profile is the same key the state saved.
		assertEquals(me.background, shadowOf(bg).getResultIntent().getStringExtra("key"));
	}
}
