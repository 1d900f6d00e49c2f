/*
 * Refilters the city list through filterCities on every text change. The before and after hooks
 * are empty, so each edit triggers exactly one filter pass.
 */
package com.zentelix.liangma.ui.profile;

import android.text.Editable;
import android.text.TextWatcher;

final class CityTextWatcher implements TextWatcher {

private CityActivity_ activity;

CityTextWatcher(CityActivity_ activity) {
	this.activity = activity;
}

public final void afterTextChanged(Editable s) {
}

public final void beforeTextChanged(CharSequence s,
		int start, int count, int after) {
}

public final void onTextChanged(CharSequence s,
		int start, int before, int count) {
	this.activity.filterCities();
}

}
