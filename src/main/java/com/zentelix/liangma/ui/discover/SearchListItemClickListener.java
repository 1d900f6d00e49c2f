/*
 * Forwards item clicks on the search result list to SearchListActivity_.openResult with the raw
 * position, which openResult then shifts down by one.
 */
package com.zentelix.liangma.ui.discover;

import android.view.View;
import android.widget.AdapterView;

final class SearchListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	private SearchListActivity_ activity;

	SearchListItemClickListener(SearchListActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		activity.openResult(position);
	}
}
