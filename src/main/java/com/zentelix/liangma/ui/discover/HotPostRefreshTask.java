/*
 * When run, hides the hot post swipe refresh indicator, reaching the activity through the callback
 * that posted it.
 */
package com.zentelix.liangma.ui.discover;

final class HotPostRefreshTask implements Runnable{
	private HotPostCallback callback;

	HotPostRefreshTask(HotPostCallback callback){
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.activity.refreshLayout.setRefreshing(false);
	}
}
