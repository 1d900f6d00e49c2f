/*
 * Forwards list item clicks to the activity's onItemClick. Only the position is passed on; the
 * parent, view and row id are dropped.
 */
package com.zentelix.liangma.ui.profile;

import android.view.View;
import android.widget.AdapterView;

final class ProfileItemClickListener implements AdapterView.OnItemClickListener {

	private ProfileActivity_ activity;

	ProfileItemClickListener(ProfileActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		activity.onItemClick(position);
	}

}
