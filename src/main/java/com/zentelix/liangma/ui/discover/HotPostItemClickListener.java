/*
 * Forwards item clicks on the hot post list to HotPostActivity_.openPost with the clicked position
 * unchanged.
 */
package com.zentelix.liangma.ui.discover;

import android.view.View;
import android.widget.AdapterView;

final class HotPostItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	private HotPostActivity_ activity;

	HotPostItemClickListener(HotPostActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		activity.openPost(position);
	}
}
