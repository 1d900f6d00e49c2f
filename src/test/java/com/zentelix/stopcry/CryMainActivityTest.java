package com.zentelix.stopcry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.profile.setting.SettingsTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The stop-cry player, from the discover tab: pages of sounds, play and pause, help, share. */
@RunWith(AppRunner.class)
public class CryMainActivityTest {
	private static final int[] SOUNDS = { R.raw.sound_dryer, R.raw.sound_radio, R.raw.sound_xu, R.raw.sound_shower,
			R.raw.sound_vacuum, R.raw.sound_bag };
	private MusicService service;

	private static DataSource sound(int rawId) {
		return DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.parse("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + rawId));
	}

	@Before
	public void setUp() throws Exception {
		// what Android gives: the raw sounds are playable media, and binding reaches the service
		for (int id : SOUNDS) {
			ShadowMediaPlayer.addMediaInfo(sound(id), new ShadowMediaPlayer.MediaInfo(3000, 0));
		}
		Intent bind = new Intent(RuntimeEnvironment.getApplication(), MusicService.class);
		service = Robolectric.setupService(MusicService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class), service.onBind(bind));
		SettingsTab.logIn("13800400001");
	}

	@After
	public void tearDown() {
		Env.finishAll();
	}

	private CryMainActivity open() {
		Intent intent = SettingsTab.tap(5, R.id.rl_artifact);
		assertEquals(CryMainActivity.class.getName(), intent.getComponent().getClassName());
		CryMainActivity cry = Env.start(CryMainActivity.class, intent);
		idle();
		return cry;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tap(CryMainActivity cry, int id) {
		cry.findViewById(id).performClick();
		idle();
	}

	/** The sound being played (null when silent) and the play button's icon agree with it. */
	private String playing(CryMainActivity cry) {
		ImageView button = (ImageView) cry.findViewById(R.id.btn_play);
		int icon = shadowOf(button.getDrawable()).getCreatedFromResId();
		assertEquals(service.player.isPlaying() ? R.drawable.button_stop : R.drawable.button_play, icon);
		if (!service.player.isPlaying()) {
			return null;
		}
		for (int id : SOUNDS) {
			if (sound(id).equals(shadowOf(service.player).getDataSource())) {
				return cry.getResources().getResourceEntryName(id);
			}
		}
		return "?";
	}

	@Test
	public void soundsPlayAndPauseHelpAndShare() throws Exception {
		CryMainActivity cry = open();
		assertNull(playing(cry));
		tap(cry, R.id.btn_play);
		assertEquals("sound_dryer", playing(cry));
		assertTrue(service.player.isLooping());

		// the next pages while playing: radio, then xu
		cry.viewPager.setCurrentItem(3);
		idle();
		assertEquals("sound_xu", playing(cry));
		assertTrue(((RadioButton) cry.findViewById(R.id.rb_xu)).isChecked());
		tap(cry, R.id.btn_play);
		assertNull(playing(cry));
		tap(cry, R.id.btn_play);
		assertEquals("sound_xu", playing(cry));

		tap(cry, R.id.btn_help);
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		help.findViewById(R.id.btn_cancel_dialog).performClick();
		assertFalse(help.isShowing());

		tap(cry, R.id.btn_share);
		GridView targets = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.gv_share);
		targets.performItemClick(null, 1, 1);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scope);
		assertTrue(req.message.description.endsWith(AppContext.currentUser.getId()));
	}

	@Test
	public void pagesWrapAndRadiosChangeTheSoundOnlyWhilePlaying() throws Exception {
		CryMainActivity cry = open();
		tap(cry, R.id.rb_shower);
		assertEquals(4, cry.viewPager.getCurrentItem());
		assertNull(playing(cry));

		// the mirror pages at both ends lead to the real last and first pages
		cry.viewPager.setCurrentItem(0);
		idle();
		assertEquals(6, cry.viewPager.getCurrentItem());
		assertTrue(((RadioButton) cry.findViewById(R.id.rb_bag)).isChecked());
		cry.viewPager.setCurrentItem(7);
		idle();
		assertEquals(1, cry.viewPager.getCurrentItem());
		assertTrue(((RadioButton) cry.findViewById(R.id.rb_dryer)).isChecked());

		tap(cry, R.id.btn_play);
		tap(cry, R.id.rb_vacuum);
		assertEquals("sound_vacuum", playing(cry));
		// paused on one page, play on another starts that page's sound
		tap(cry, R.id.btn_play);
		tap(cry, R.id.rb_radio);
		assertNull(playing(cry));
		tap(cry, R.id.btn_play);
		assertEquals("sound_radio", playing(cry));

		// a player opened again shows the sound that is playing
		CryMainActivity again = open();
		assertEquals(2, again.viewPager.getCurrentItem());
		assertEquals("sound_radio", playing(again));
	}
}
