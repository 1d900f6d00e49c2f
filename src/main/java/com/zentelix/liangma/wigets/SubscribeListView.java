/*
 * A bottom-stacked list with a loading header that opens when the user drags downward while the
 * first row is visible. A pull expands the header and fires the refresh listener once. stopRefresh
 * collapses the header and re-arms the pull.
 */
package com.zentelix.liangma.wigets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ListView;

import com.zentelix.liangma.util.DisplayUtils;

public class SubscribeListView extends ListView {

	private LoadingHeader mHeaderView;
	/**
	 * Blocks repeat onRefresh calls between a pull and the next stopRefresh.
	 */
	private boolean isRefresh = false;
	private float lastY = 0;
	private boolean isMoveUp = false;

	public SubscribeListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public SubscribeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public SubscribeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);

	}

	private void initWithContext(Context context) {
		setStackFromBottom(true);
		mHeaderView = new LoadingHeader(context);
		addHeaderView(mHeaderView);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// lastY is set only on ACTION_DOWN, so this compares against the start of the gesture.
			// It passes once the finger is more than 5 × DisplayUtils.getDensity() below that point.
			if (lastY - ev.getY() < -5 * DisplayUtils.getDensity()) {
				Log.v("...", "y:" + (lastY - ev.getY()));
				isMoveUp = true;
			} else {
				isMoveUp = false;
			}
			if (isMoveUp)
				doActionMove(ev);
			break;
		}
		// Every event still reaches the ListView, so normal scrolling goes on during a pull.
		return super.onTouchEvent(ev);
	}

	private void doActionMove(MotionEvent ev) {

		if (!isRefresh && getFirstVisiblePosition() == 0) {

			/*
			 * 开始刷新
			 */
			isRefresh = true;
			Log.v("...", "onRefresh");
			// For example, at density 3 the header becomes 120 pixels tall.
			mHeaderView.setViewHeight((int) (40.0f * DisplayUtils.getDensity()));
			// With no listener set, the list still enters the refresh state.
			if (refreshListener != null)
				refreshListener.onRefresh();
		}

	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * 下拉刷新完毕 —— 结束下拉刷新状态
	 */
	public void stopRefresh() {
		isRefresh = false;
		// Clearing the flag lets the next downward drag fire onRefresh again.
		mHeaderView.setViewHeight(0);
	}

	public interface OnListViewRefresh {
		void onRefresh(ListView view);
	}

	private OnRefreshListener refreshListener;

	public interface OnRefreshListener {
		void onRefresh();
	}
}
