/*
 * Checks the input rules behind the profile screens. The city list filters by prefix and jumps by
 * a letter sidebar. Pregnancy and birth dates outside the allowed range are refused with a toast,
 * and nothing is saved. An empty or already taken nickname is refused, and neither the local user
 * nor the stub state changes.
 */
package com.zentelix.liangma.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.Env;
import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.model.City;
import com.zentelix.liangma.stub.State;
import com.zentelix.liangma.ui.MainActivity_;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The rules the profile screens rest on: the city filter, refused dates and names. */
@RunWith(AppRunner.class)
public class ProfileRulesTest {
	@After
	public void tearDown() {
		Env.finishAll();
	}

	/**
	 * Reads the screen's filtered list instead of the adapter, so the order can be compared as
	 * plain names.
	 */
	private static List<String> cities(CityActivity_ screen) {
		List<String> names = new ArrayList<String>();
		for (City c : screen.filteredCities) {
			names.add(c.getName());
		}
		return names;
	}

	@Test
	public void cityListFilterAndLetters() {
		CityActivity_ city = Env.start(CityActivity_.class, null);
		// The full list has 48 cities, sorted by initials, with 澳门 first.
		assertEquals(48, city.listView.getAdapter().getCount());
		assertEquals("澳门", cities(city).get(0));
		EditText search = (EditText) city.findViewById(R.id.et_search_company);
		// a prefix of the pinyin or the initials, sorted by the initials
		search.setText("sh");
		// Lower-case "sh" matches these four cities.
		assertEquals("[上海, 石家庄, 沈阳, 深圳]", cities(city).toString());
		search.setText("深");
		assertEquals("[深圳]", cities(city).toString());
		// Upper-case "SH" matches nothing, so the match is case-sensitive.
		search.setText("SH");
		assertEquals(0, city.listView.getAdapter().getCount());
		// Text of only whitespace counts as empty and brings back all 48 cities.
		search.setText(" ");
		assertEquals(48, city.listView.getAdapter().getCount());

		View bar = city.findViewById(R.id.sb_city_list);
		// The bar holds 26 letters; 23.5/26 of its height is the middle of slot 23, counting from
		// 0, which is X.
		float y = bar.getHeight() * 23.5f / 26; // "X"
		long now = SystemClock.uptimeMillis();
		// A touch-down shows the letter overlay at once and scrolls the list to that letter's
		// first city.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		TextView letter = (TextView) city.findViewById(R.id.letterTv);
		assertEquals(View.VISIBLE, letter.getVisibility());
		assertEquals("X", letter.getText().toString());
		// Runs the queued main-thread work so that the scroll has happened before the first
		// visible row is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("西安", ((City) city.listView.getItemAtPosition(city.listView.getFirstVisiblePosition())).getName());
		// "A" starts at the first row, and the list goes back up to it
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, bar.getHeight() * 0.5f / 26, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("澳门", ((City) city.listView.getItemAtPosition(city.listView.getFirstVisiblePosition())).getName());
		// 600 ms later the overlay is hidden; either GONE or INVISIBLE is accepted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(View.GONE == letter.getVisibility() || View.INVISIBLE == letter.getVisibility(), true);
	}

	@Test
	public void datesOutOfRangeAreRefused() throws Exception {
		// The second argument gives the starting baby status, which the end of the test checks is
		// still "-1".
		State.User me = Profiles.logIn("13800001013", "-1");
		ProfileStatuPregnantActivity_ pregnant = Env.start(ProfileStatuPregnantActivity_.class, new Intent());
		// Finishing without a date is refused at once with the toast 请选择预产期.
		pregnant.findViewById(R.id.btn_finish).performClick();
		assertEquals("请选择预产期", ShadowToast.getTextOfLatestToast());
		pregnant.findViewById(R.id.ll_pregnancy_date).performClick();
		// Yesterday is refused with the "before" message and 282 days ahead with the "after"
		// message; a refused date is not kept, so finishing still asks for one.
		Profiles.pickDate(-1);
		assertEquals(pregnant.getString(R.string.profile_pregnant_before), ShadowToast.getTextOfLatestToast());
		pregnant.findViewById(R.id.ll_pregnancy_date).performClick();
		Profiles.pickDate(282);
		assertEquals(pregnant.getString(R.string.profile_pregnant_after), ShadowToast.getTextOfLatestToast());
		pregnant.findViewById(R.id.btn_finish).performClick();
		assertEquals("请选择预产期", ShadowToast.getTextOfLatestToast());

		ProfileStatuBabyActivity_ baby = Env.start(ProfileStatuBabyActivity_.class, new Intent());
		baby.findViewById(R.id.ll_baby_birth).performClick();
		// A baby birth date of tomorrow is refused, and finishing then asks for a date.
		Profiles.pickDate(1);
		assertEquals(baby.getString(R.string.profile_babybirth_after), ShadowToast.getTextOfLatestToast());
		baby.findViewById(R.id.btn_baby_finish).performClick();
		assertEquals(baby.getString(R.string.profile_chooce_birth_date), ShadowToast.getTextOfLatestToast());
		synchronized (Env.state()) {
			// Neither screen saved a status, so the seeded "-1" stays.
			assertEquals("-1", me.babyStatus);
		}
	}

	@Test
	public void emptyOrTakenNicknameIsNotSaved() throws Exception {
		State.User me = Profiles.logIn("13800001014");
		String mine = me.nickname;
		Profiles.user("重名妈妈");
		Env.start(MainActivity_.class, null);
		ProfileSettingActivity_ setting = Env.start(ProfileSettingActivity_.class, null);
		EditText nickname = (EditText) setting.findViewById(R.id.et_profile_nick_name);
		// A name of only spaces is refused as empty locally, so the toast is checked without
		// waiting.
		nickname.setText("  ");
		shadowOf(setting).clickMenuItem(R.id.action_send);
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		nickname.setText("重名妈妈");
		shadowOf(setting).clickMenuItem(R.id.action_send);
		// The taken name is refused only after the server's answer, so the test waits for the
		// toast.
		Env.waitFor(Profiles.toast("昵称已存在"));
		// Both the local current user and the stub state keep the old nickname.
		assertEquals(mine, AppContext.currentUser.getNickname());
		synchronized (Env.state()) {
			assertEquals(mine, me.nickname);
		}
	}
}
