/*
 * Handler that keeps a SearchListActivity; its single case label only breaks, so each message gets
 * Handler's default handling and nothing else.
 */
package com.zentelix.liangma.ui.discover;

import android.os.Handler;
import android.os.Message;

final class SearchListHandler extends Handler{
	private SearchListActivity activity;

	SearchListHandler(SearchListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 12290: {
			break;
		}
		}
	}
}
