package com.zentelix.liangma.ui.profile;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reruns the city search on every edit. Only onTextChanged acts, because the before and after
 * hooks are empty.
 */
final class CityTextWatcher implements TextWatcher {

private CityActivity_ activity;

CityTextWatcher(CityActivity_ activity) {
	this.activity = activity;
}

public final void afterTextChanged(Editable paramEditable) {
}

public final void beforeTextChanged(CharSequence paramCharSequence,
		int paramInt1, int paramInt2, int paramInt3) {
}

public final void onTextChanged(CharSequence paramCharSequence,
		int paramInt1, int paramInt2, int paramInt3) {
	this.activity.filterCities();
}

}
