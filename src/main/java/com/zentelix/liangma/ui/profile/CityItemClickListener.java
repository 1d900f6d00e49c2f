package com.zentelix.liangma.ui.profile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


final class CityItemClickListener implements AdapterView.OnItemClickListener {
    private CityActivity activity;

    CityItemClickListener(CityActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the chosen city's id and name with result code 4 and closes the screen. The position
     * indexes activity.filteredCities directly.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ProfileSettingActivity_.class);
        intent.putExtra("cityCode", activity.filteredCities.get(position).getId());
        intent.putExtra("cityName", activity.filteredCities.get(position).getName());
        activity.setResult(4, intent);
        activity.finish();
    }
}
