/*
 * Screen values come from the system resources, so no context is needed. The city list is loaded
 * lazily under a lock and cached for the process; getCityName scans it linearly and getCities
 * hands out a copy.
 */
package com.zentelix.liangma.util;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zentelix.liangma.model.City;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's own screen and city helpers. The city list is read once from assets/cities.txt, one
 * "code,name,pinyin,initials" line per city.
 */
public final class DisplayUtils {
	private static List<City> cities;

	// Fades the image in over the given milliseconds.
	public static void fadeIn(ImageView imageView, int durationMillis) {
		FadeInBitmapDisplayer.animate(imageView, durationMillis);
	}

	// Screen width in pixels.
	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	// Display density: pixels per dp.
	public static float getDensity() {
		return Resources.getSystem().getDisplayMetrics().density;
	}

	// City name for a city code, "" when the code is not in the list (e.g. "0" = unset).
	public static String getCityName(Context context, String cityCode) {
		// Linear scan; the first city with a matching id wins.
		for (City city : load(context)) {
			if (city.getId().equals(cityCode)) {
				return city.getName();
			}
		}
		return "";
	}

	// Every city in file order; the caller may change the returned list.
	public static List<City> getCities(Context context) {
		// A copy, so changes never reach the cache.
		return new ArrayList<City>(load(context));
	}

	/**
	 * Synchronized so that concurrent first calls read the file once.
	 */
	private static synchronized List<City> load(Context context) {
		if (cities != null) {
			return cities;
		}
		List<City> list = new ArrayList<City>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open("cities.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.trim().split(",");
				// Lines with any other number of fields, such as blank lines or names containing a
				// comma, are skipped.
				if (parts.length == 4) {
					list.add(new City(parts[0], parts[1], parts[2], parts[3]));
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ignored) {
				}
			}
		}
		// Cached even after an IOException, so a failed read keeps the cities read so far and is
		// never retried.
		cities = list;
		return cities;
	}
}
