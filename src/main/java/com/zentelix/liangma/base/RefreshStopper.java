/*
 * Runnable that, when run, switches off the refresh indicator of the SwipeRefreshLayout given at
 * construction.
 */
package com.zentelix.liangma.base;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshStopper implements Runnable {

	private final SwipeRefreshLayout layout;

	RefreshStopper(SwipeRefreshLayout swipeRefreshLayout) {
		layout = swipeRefreshLayout;
	}

	@Override
	public final void run() {
		layout.setRefreshing(false);
	}

}
