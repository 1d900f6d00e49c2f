package com.zentelix.liangma.ui.group;

import com.mobeta.android.dslv.DragSortListView.DropListener;

/**
 * 忽略拖放结果的监听器。
 */
final class NoOpDropListener implements DropListener {
	@Override
	public final void drop(int from, int to) {
	}
}
