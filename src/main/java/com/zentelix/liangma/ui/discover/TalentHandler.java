/*
 * Applies talent results on the thread that created it. Every message first makes sure the grid
 * has an adapter over activity.users, and message 0 then tells that adapter the data changed.
 */
package com.zentelix.liangma.ui.discover;

import android.os.Handler;
import android.os.Message;

import com.zentelix.liangma.adapter.UserGridAdapter;

final class TalentHandler extends Handler {
	private TalentActivity activity;

	TalentHandler(TalentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		// Runs for every message code, including error codes forwarded by TalentCallback.
		if(activity.adapter == null){
			activity.adapter = new UserGridAdapter(activity, activity.users);
			activity.gridView.setAdapter(activity.adapter);
		}
		switch (msg.what) {
		case 0:
			activity.adapter.notifyDataSetChanged();
			break;
		}
	}
}
