/*
 * Feeds the group ViewPager from a snapshot of AppContext.categories, with one tab more than there
 * are categories; GroupTabFragment calls reload after each group-list reply.
 */
package com.zentelix.liangma.ui.group;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.model.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 0 is my groups, tab i the category with key i in AppContext.groupsByType.
 */
final class GroupPagerAdapter extends FragmentStatePagerAdapter {
	private final String myGroupsTitle;
	/** The categories the tabs were made for; AppContext's list may change before a reload. */
	private final List<Category> categories = new ArrayList<Category>();

	GroupPagerAdapter(FragmentManager manager, String myGroupsTitle) {
		super(manager);
		this.myGroupsTitle = myGroupsTitle;
		// A copy, not the shared list, so the count and the titles stay consistent with each other
		// until reload.
		categories.addAll(AppContext.categories);
	}

	/** Takes AppContext's categories and makes the tabs again. */
	void reload() {
		categories.clear();
		categories.addAll(AppContext.categories);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: three categories give four tabs, positions 0 to 3.
		return categories.size() + 1;
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return new MyGroupFragment();
		}
		ServerGroupViewsFragment fragment = new ServerGroupViewsFragment();
		// category keys run 1..n in display order; the list must be set before the view exists
		fragment.setListData(position);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (position == 0) {
			return myGroupsTitle;
		}
		// Position 2 reads categories.get(1), the second category, because tab 0 has no category.
		return categories.get(position - 1).getName();
	}

	// every tab is made again after a reload
	@Override
	public int getItemPosition(Object object) {
		// Without this, FragmentStatePagerAdapter's default POSITION_UNCHANGED would keep the old
		// category fragments with stale lists.
		return POSITION_NONE;
	}
}
