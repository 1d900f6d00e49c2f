/*
 * Caches a city row's name and letter-header views, and tests single bits of a byte.
 */
package com.zentelix.liangma.adapter;

import android.widget.TextView;

public final class CityViewHolder {
	public TextView nameView;
	public TextView catalogView;

	public static boolean isBitSet(byte b, int bit) {
		return (b & (1 << bit)) != 0;
	}

}
