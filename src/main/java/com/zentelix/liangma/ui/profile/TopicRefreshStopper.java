/*
 * Ends the topic screen's swipe-refresh spinner when TopicLoadCallback's delayed post runs it.
 */
package com.zentelix.liangma.ui.profile;

final class TopicRefreshStopper implements Runnable {

private TopicLoadCallback parent;

TopicRefreshStopper(TopicLoadCallback parent) {
	this.parent = parent;
}

public final void run() {
	this.parent.activity.swipeRefresh.setRefreshing(false);
}

}
