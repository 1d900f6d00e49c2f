/*
 * Checks the status and star-sign texts the profile screens show, with each case's input given as
 * an offset from the server's clock.
 */
package com.zentelix.liangma.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zentelix.liangma.AppRunner;
import com.zentelix.liangma.util.CommonUtils;
import com.zentelix.liangma.util.FormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The texts the profile screens show: a baby status and a star sign. */
@RunWith(AppRunner.class)
public class ProfileTextRulesTest {
	/**
	 * One day in milliseconds, the unit of every offset below.
	 */
	private static final long DAY = 86400000L;

	/**
	 * Puts the moment that many milliseconds after the server's current time; String.valueOf turns
	 * the result into a String so it compares with a plain literal.
	 */
	private static String status(String status, long msFromNow) {
		return String.valueOf(FormatUtils.getStatusText(status, FormatUtils.getServerTime() + msFromNow));
	}

	@Test
	public void babyStatusText() {
		assertEquals("状态未选", status("-1", 0));
		assertEquals("备孕中", status("1", 0));
		// pregnant: the stage from the days left until the due date (280 in all)
		assertEquals("孕早期", status("2", 200 * DAY));
		// With 280 days in all, 200 days left is day 80, 100 left is day 180 and 30 left is day
		// 250, one day in each of the three stages.
		assertEquals("孕中期", status("2", 100 * DAY));
		assertEquals("孕晚期", status("2", 30 * DAY));
		// A due date 300 days away is past the whole 280-day span, so no stage is named.
		assertNull(FormatUtils.getTrimester(FormatUtils.getServerTime() + 300 * DAY));
		// a baby: days, months of 30 days, years of 365; the server's seconds read as well
		assertEquals("10天", status("3", -10 * DAY - 1000));
		assertEquals("1个月", status("3", -45 * DAY));
		// Dividing by 1000 passes seconds instead of milliseconds, and 400 days ago must still
		// come out as one full year of 365.
		assertEquals("1周岁", String.valueOf(FormatUtils.getStatusText("3", (FormatUtils.getServerTime() - 400 * DAY) / 1000)));
	}

	@Test
	public void starSignFromDate() {
		// These pairs sit on each side of a sign's boundary: 19 and 20 January, and 21 and 22
		// December.
		assertEquals("摩羯座", CommonUtils.getAstroForDate(1, 19));
		assertEquals("水瓶座", CommonUtils.getAstroForDate(1, 20));
		assertEquals("白羊座", CommonUtils.getAstroForDate(3, 21));
		assertEquals("射手座", CommonUtils.getAstroForDate(12, 21));
		assertEquals("摩羯座", CommonUtils.getAstroForDate(12, 22));
		// the stored code and the name go both ways, as the settings screens show and save it
		for (int code = 1; code <= 12; code++) {
			assertEquals(code, CommonUtils.getAstroCode(CommonUtils.getAstroName(code)));
		}
		// A code outside 1 to 12 gets no name.
		assertEquals("", CommonUtils.getAstroName(0));
	}
}
