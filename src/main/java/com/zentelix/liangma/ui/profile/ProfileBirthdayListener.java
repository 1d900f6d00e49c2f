/*
 * Applies a date chosen in the picker to the settings screen. It shows the astrological sign for
 * that day and stores the date as a timestamp in birthday.
 */
package com.zentelix.liangma.ui.profile;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zentelix.liangma.util.CommonUtils;

final class ProfileBirthdayListener implements
	DatePickerDialog.OnDateSetListener {

private ProfileSettingActivity activity;

ProfileBirthdayListener(ProfileSettingActivity activity) {
	this.activity = activity;
}

@Override
public final void onDateSet(DatePicker view,
		int year, int month, int day) {
	// DatePicker months start at 0, so March 5 arrives as month 2 and is passed on as 3, 5.
	this.activity.astro = CommonUtils.getAstroForDate(month + 1, day);
	this.activity.astroText.setText(this.activity.astro);
	this.activity.birthday = ProfileSettingActivity.buildTimestamp("" + year,
			"" + (1 + month), "" + day);

}

}
