/*
 * Extends the drag-sort list so a host can hear when a drag begins and ends. startDrag reports
 * only a drag the superclass accepted, and stopDrag reports only a stop it performed. cancelDrag
 * always reports an end. There is a single optional listener, and each setDragActionListener call
 * replaces it; with none set the list behaves like its superclass.
 */
package com.zentelix.liangma.wigets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mobeta.android.dslv.DragSortListView;

/**
 * DragSortListView that also reports when a drag starts and ends, so the host can hold other
 * gestures (the swipe refresh) meanwhile.
 */
public class GroupDragSortListView extends DragSortListView {

	public interface DragActionListener {
		void startDrag();

		void endDrag();
	}

	private DragActionListener dragActionListener;

	public GroupDragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragActionListener(DragActionListener listener) {
		dragActionListener = listener;
	}

	@Override
	public boolean startDrag(int position, View floatView, int dragFlags, int deltaX, int deltaY) {
		// The start is reported only when super accepted the drag, so a refused start never leaves
		// the host holding its other gestures.
		boolean started = super.startDrag(position, floatView, dragFlags, deltaX, deltaY);
		if (started && dragActionListener != null) {
			dragActionListener.startDrag();
		}
		return started;
	}

	// every drop or remove ends here (stopDrag(boolean) and stopDragWithVelocity call this one)
	@Override
	public boolean stopDrag(boolean remove, float velocityX) {
		boolean stopped = super.stopDrag(remove, velocityX);
		if (stopped && dragActionListener != null) {
			dragActionListener.endDrag();
		}
		return stopped;
	}

	@Override
	public void cancelDrag() {
		super.cancelDrag();
		// Unlike stopDrag, no result is checked here: endDrag is sent on every cancel, whether or
		// not a drag was running.
		if (dragActionListener != null) {
			dragActionListener.endDrag();
		}
	}
}
