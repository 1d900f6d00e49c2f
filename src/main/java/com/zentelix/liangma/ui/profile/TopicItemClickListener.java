/*
 * Passes the adapter position of a tapped row to the topic screen's onItemClick. The row's view
 * and id are not used.
 */
package com.zentelix.liangma.ui.profile;

import android.view.View;
import android.widget.AdapterView;

final class TopicItemClickListener implements
	AdapterView.OnItemClickListener {

private ProfileTopicActivity_ activity;

TopicItemClickListener(ProfileTopicActivity_ activity) {
	this.activity = activity;
}

public final void onItemClick(AdapterView<?> parent,
		View view, int position, long id) {
	this.activity.onItemClick(position);
}

}
