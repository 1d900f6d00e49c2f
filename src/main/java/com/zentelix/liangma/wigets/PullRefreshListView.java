/*
 * Turns vertical finger moves at the top of the list into the height of a header row. A release
 * then either starts a refresh or collapses the header, and a footer label starts load-more.
 * onTouchEvent feeds setHeaderHeight, which clamps the height, relabels the header and resizes the
 * row. The refreshing and loading flags block repeats until the host calls stopRefresh or
 * stopLoadMore. The view installs itself as its own scroll listener and forwards every event to
 * the one set through setOnScrollListener.
 */
package com.zentelix.liangma.wigets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-down refresh header and a "load more" footer. It adds exactly one header
 * row of its own, before any header the user adds. Load-more fires when the footer is clicked or
 * the list comes to rest at its end.
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	public interface OnRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	/** A pull is damped by this ratio. */
	private static final float PULL_RATIO = 1.8f;

	private OnRefreshListener refreshListener;
	private OnScrollListener scrollListener;
	private LinearLayout headerView;
	private TextView headerText;
	private TextView headerTime;
	private LinearLayout footerView;
	private TextView footerText;
	/**
	 * Current pull height in pixels, always kept within 0..maxPullHeight; the header's onMeasure
	 * reads it.
	 */
	private int headerHeight;
	/**
	 * A release at or past this height refreshes. It is 60 dp, so at density 2 it is 120 px, and
	 * with PULL_RATIO the finger must travel 216 px to reach it.
	 */
	private int refreshHeight;
	private int maxPullHeight;
	/**
	 * Raw Y of the previous touch event, or -1 while no gesture is being tracked.
	 */
	private float lastY = -1;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loading;

	public PullRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		refreshHeight = (int) (60 * density);
		maxPullHeight = refreshHeight * 3;

		headerView = new LinearLayout(context) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// the list measures a row of height 0 as wrap-content: the header keeps the pulled height
				super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
			}
		};
		headerView.setOrientation(LinearLayout.VERTICAL);
		headerView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerTime = new TextView(context);
		headerTime.setGravity(Gravity.CENTER);
		headerTime.setVisibility(View.GONE);
		headerView.addView(headerText);
		headerView.addView(headerTime);
		headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// The header is not selectable and is added in init, before any header a caller can add.
		// It is therefore always row 0, and getFirstVisiblePosition() == 0 means the list is at
		// its top.
		addHeaderView(headerView, null, false);

		footerView = new LinearLayout(context);
		footerView.setGravity(Gravity.CENTER);
		footerText = new TextView(context);
		int padding = (int) (12 * density);
		footerText.setPadding(padding, padding, padding, padding);
		footerText.setGravity(Gravity.CENTER);
		footerText.setText("查看更多");
		footerText.setOnClickListener(this);
		footerText.setVisibility(View.GONE);
		footerView.addView(footerText);
		// The footer row stays in the list and only its label is shown or hidden, so getCount()
		// always counts it.
		addFooterView(footerView, null, false);

		// This goes to super because this class's own setOnScrollListener only stores the caller's
		// listener; this view stays the real listener and forwards events.
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			// Collapses any pulled header at once; the refreshing flag is left as it is.
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		if (enable) {
			footerText.setText("查看更多");
			footerText.setVisibility(View.VISIBLE);
		} else {
			// Clearing loading here lets a later enable start a load again even if stopLoadMore
			// was never called.
			loading = false;
			footerText.setVisibility(View.GONE);
		}
	}

	public void setMaxPullHeight(int height) {
		// The new value is used at the next setHeaderHeight. A value below refreshHeight means the
		// header can never reach refreshHeight, so every release collapses it.
		maxPullHeight = height;
	}

	/** The visible height of the pull-down header. */
	public int getHeaderHeight() {
		return headerHeight;
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
		headerTime.setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing unless a refresh is running, so a stray call does not collapse a header the
	 * user is still pulling.
	 */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footerText.setText("查看更多");
		}
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public void onClick(View view) {
		startLoadMore();
	}

	private void startLoadMore() {
		// The loading flag makes repeated clicks or idle scrolls start only one load, until
		// stopLoadMore or setPullLoadEnable(false) clears it.
		if (pullLoadEnable && !loading) {
			loading = true;
			footerText.setText("正在加载...");
			if (refreshListener != null) {
				refreshListener.onLoadMore();
			}
		}
	}

	private void setHeaderHeight(int height) {
		// Clamps to 0..maxPullHeight: with maxPullHeight 360, a request of 400 gives 360 and a
		// request of -10 gives 0.
		headerHeight = Math.max(0, Math.min(height, maxPullHeight));
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerView.getLayoutParams();
		lp.height = headerHeight;
		// Setting the params again requests a new layout, so the header's onMeasure runs with the
		// new height.
		headerView.setLayoutParams(lp);
		// While a refresh runs, the label set in onTouchEvent stays. Otherwise the label switches
		// to the release prompt once the height reaches refreshHeight.
		if (!refreshing) {
			headerText.setText(headerHeight >= refreshHeight ? "松开刷新" : "下拉刷新");
		}
		// the pull height changed without a scroll, listeners are told all the same
		if (scrollListener != null) {
			scrollListener.onScroll(this, getFirstVisiblePosition(), getChildCount(), getCount());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a gesture whose DOWN never reached this view: the first event seen becomes the
		// baseline, so its delta is 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Pulls only at the top and never during a refresh. headerHeight > 0 lets an upward
			// move shrink a header that is already out, while starting one needs a downward delta.
			// At density 2, a 90 px finger move adds 90 / 1.8 = 50 px.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (headerHeight > 0 || deltaY > 0)) {
				setHeaderHeight(headerHeight + (int) (deltaY / PULL_RATIO));
				// Keeps the header row at the top while it grows; the true return below consumes
				// the move so the list itself does not scroll.
				setSelection(0);
				return true;
			}
			break;
		default:
			// Any other action, up and cancel among them, ends the gesture and resets the
			// baseline.
			lastY = -1;
			if (pullRefreshEnable && !refreshing && headerHeight > 0) {
				if (headerHeight >= refreshHeight) {
					// Set before setHeaderHeight(refreshHeight) so that call keeps the refreshing
					// label instead of writing the release prompt over it.
					refreshing = true;
					headerText.setText("正在刷新...");
					setHeaderHeight(refreshHeight);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				} else {
					// Released short of refreshHeight, for example at 100 px out of 120, the
					// header snaps back to 0 and nothing is reported.
					setHeaderHeight(0);
				}
			}
			break;
		}
		// Every event except a consumed pull still reaches the list's own scrolling.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount() includes the header and footer rows, so this holds once the footer row is
		// visible. startLoadMore drops the call unless load-more is enabled and idle.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
			startLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
