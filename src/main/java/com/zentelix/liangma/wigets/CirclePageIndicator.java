/*
 * Registers itself on the pager as a page change listener, keeps currentPage from onPageSelected
 * or setCurrentItem, and passes every event on to the optional listener. onDraw centers one dot
 * per adapter page.
 */
package com.zentelix.liangma.wigets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager; the current page's dot is filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private OnPageChangeListener listener;
	private int currentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// No pager or adapter means zero dots.
		int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		// Radius is a quarter of the height and dots are 4 radii apart: height 40, width 200 and 3
		// pages give radius 10, step 40 and x 60, so dots at 60, 100 and 140.
		float radius = getHeight() / 4f;
		float step = radius * 4;
		float x = (getWidth() - step * (count - 1)) / 2f;
		for (int i = 0; i < count; i++) {
			// Current page in the highlight colour, others grey.
			paint.setColor(i == currentPage ? 0xFFE8547A : 0xFFCCCCCC);
			canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
		}
	}

	@Override
	public void setViewPager(ViewPager view) {
		viewPager = view;
		viewPager.addOnPageChangeListener(this);
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// Needs setViewPager first; until then viewPager is null.
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Updates the dot before notifying the listener.
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
