/*
 * When run, hides the talent swipe refresh indicator, reaching the activity through the callback
 * that posted it.
 */
package com.zentelix.liangma.ui.discover;

final class TalentRefreshTask implements Runnable{
	private TalentCallback callback;

	TalentRefreshTask(TalentCallback callback){
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.activity.refreshLayout.setRefreshing(false);
	}
}
