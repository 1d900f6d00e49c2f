/*
 * Pages through a fixed list of prebuilt views, adding each to the pager when it is shown and
 * removing it when it is released.
 */
package com.zentelix.liangma.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {
  private List<View> views;
  
  public ViewPagerAdapter(List<View> views) {
    super();
    this.views = views;
  }
  
  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Removes the list's view at this position rather than the passed object, which is the same
    // view while the list is unchanged.
    View view = views.get(position);
    if (view != null) {
      container.removeView(view);
    }
  }

  @Override
  public int getCount() {
    return views.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    container.addView(views.get(position), 0);
    return views.get(position);
  }

  @Override
  public boolean isViewFromObject(View view, Object obj) {
    // Identity works because instantiateItem returns the page view itself.
    return view == obj;
  }
}
