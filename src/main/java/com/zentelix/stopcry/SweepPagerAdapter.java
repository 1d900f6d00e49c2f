/*
 * Supplies the activity's prebuilt page views to the ViewPager, including the two mirror pages in
 * the count. instantiateItem adds the view at a position and returns that view as the page's key.
 * destroyItem removes the view, and isViewFromObject matches a page by identity.
 */
package com.zentelix.stopcry;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class SweepPagerAdapter extends PagerAdapter {
	private CryMainActivity activity;

	SweepPagerAdapter(CryMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void destroyItem(ViewGroup view, int position, Object object) {
		view.removeView(activity.pageViews.get(position));
	}

	@Override
	public final int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup view, int position) {
		view.addView(activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
