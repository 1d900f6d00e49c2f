/*
 * Forwards grid item clicks to TalentActivity_.openProfile with the clicked position unchanged.
 */
package com.zentelix.liangma.ui.discover;

import android.view.View;
import android.widget.AdapterView;

final class TalentItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	private TalentActivity_ activity;

	TalentItemClickListener(TalentActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		activity.openProfile(position);
	}
}
