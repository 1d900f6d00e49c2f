/*
 * Turns a date picked in the dialog into the astro value shown on the activity's astroText and
 * into the birthday timestamp.
 */
package com.zentelix.liangma.ui.profile;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zentelix.liangma.util.CommonUtils;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    private ProfileSetting2Activity activity;

    BirthdayDateSetListener(ProfileSetting2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months are zero-based, so 1 is added: picking March arrives as month 2 and is
        // passed on as 3, both here and to dateToTimestamp.
        activity.astroCode = CommonUtils.getAstroForDate(month + 1, day);
        activity.astroText.setText(activity.astroCode);
        activity.birthday = ProfileSetting2Activity.dateToTimestamp(new StringBuilder(String.valueOf(year)).toString(),
                new StringBuilder(String.valueOf(month + 1)).toString(), new StringBuilder(String.valueOf(day)).toString());
    }
}
