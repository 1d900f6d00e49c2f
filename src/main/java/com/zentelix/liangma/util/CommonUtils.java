/*
 * Stateless static helpers. Parsing and asset reading never throw: parseSpeechResult returns the
 * words joined before an error, and readAsset returns "". The star-sign methods share one name
 * table indexed from Capricorn.
 */
package com.zentelix.liangma.util;

import android.content.Context;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's own small helpers: toasts, input checks, file names and star signs.
 */
public final class CommonUtils {
	private static final String[] ASTRO_NAMES = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
			"巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座" };
	/** First day of the sign that starts in each month; before it the previous sign holds. */
	private static final int[] ASTRO_START_DAYS = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };

	private CommonUtils() {
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/** Mainland mobile number: 11 digits starting with 1. */
	public static boolean isPhoneNumber(String phone) {
		// Whole-string match: a leading +86, spaces or a twelfth digit fail.
		return phone != null && Pattern.matches("1\\d{10}", phone);
	}

	public static boolean isEmail(String email) {
		// The domain needs at least one dot, so a bare host after @ fails.
		return email != null && Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", email);
	}

	/** Joins the words of a speech recognizer result: {"ws":[{"cw":[{"w":"..."}]}]}. */
	public static String parseSpeechResult(String json) {
		StringBuilder text = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				// Only the first candidate, cw[0], of each word is kept; after a parse error the
				// words already appended are still returned.
				text.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text.toString();
	}

	/** Text of an asset file, or "" when it cannot be read. */
	public static String readAsset(Context context, String assetName) {
		try {
			InputStream in = context.getAssets().open(assetName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	public static String getFileName(String path) {
		// A path without '/' is returned whole, since lastIndexOf gives -1.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public static String getFileExtension(String path) {
		String name = getFileName(path);
		int dot = name.lastIndexOf('.');
		// Taken from the name only, so "a.dir/file" gives "" and "x.tar.GZ" gives "gz".
		return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
	}

	/** Star sign name for a code 1 to 12 (1 = 摩羯座). */
	public static String getAstroName(int code) {
		// Out-of-range codes, including the 0 that getAstroCode returns for unknown names, give
		// "".
		return code >= 1 && code <= 12 ? ASTRO_NAMES[code - 1] : "";
	}

	/** Code 1 to 12 for a star sign name, 0 when unknown. */
	public static int getAstroCode(String name) {
		for (int i = 0; i < ASTRO_NAMES.length; i++) {
			if (ASTRO_NAMES[i].equals(name)) {
				return i + 1;
			}
		}
		return 0;
	}

	/** Star sign name for a month (1 to 12) and day. */
	public static String getAstroForDate(int month, int day) {
		// Month 1 day 25 reaches index 1, 水瓶座; month 12 day 25 reaches 12, which % 12 wraps to
		// 摩羯座. A month outside 1 to 12 throws.
		int index = day >= ASTRO_START_DAYS[month - 1] ? month : month - 1;
		return ASTRO_NAMES[index % 12];
	}
}
