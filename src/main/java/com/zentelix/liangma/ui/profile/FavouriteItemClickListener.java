/*
 * Sends a tap on the favourites list to openThread with the adapter position. The tapped row's
 * view and id are not used.
 */
package com.zentelix.liangma.ui.profile;

import android.view.View;
import android.widget.AdapterView;

final class FavouriteItemClickListener implements
	AdapterView.OnItemClickListener {

private FavouriteActivity_ activity;

FavouriteItemClickListener(
		FavouriteActivity_ activity) {
	this.activity = activity;
}

@Override
public final void onItemClick(AdapterView<?> parent,
		View view, int position, long id) {
	this.activity.openThread(position);
}

}
