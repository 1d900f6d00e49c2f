/*
 * Owns the two pagers and starts loads. onViewCreated gives SliderAdapter the shared
 * AppContext.sliders and builds a GroupPagerAdapter over a copy of the categories; it fetches only
 * when no categories are cached. refreshGroups posts the session to groupListUrl. GroupTabCallback
 * fills AppContext and calls showGroups, which refreshes both adapters while the view exists.
 * Child tabs reach refreshGroups through getParentFragment.
 */
package com.zentelix.liangma.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.SliderAdapter;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseFragment;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.ui.AddCircleActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子首页: the slider above the group tabs. The first tab holds my groups, each other tab one
 * category. The lists are loaded into AppContext once and reloaded by a pull-down in any tab.
 */
public class GroupTabFragment extends BaseFragment {
	private ViewPager sliderPager;
	private ViewPager groupPager;
	private SliderAdapter sliderAdapter;
	private GroupPagerAdapter pagerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is never called and the add-circle action is not
		// shown.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_group_tab, container, false);
		sliderPager = (ViewPager) view.findViewById(R.id.vp_slider);
		groupPager = (ViewPager) view.findViewById(R.id.vp_group);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Gets AppContext.sliders itself, which the callback clears and refills in place instead
		// of replacing it.
		sliderAdapter = new SliderAdapter(this, AppContext.sliders);
		sliderPager.setAdapter(sliderAdapter);
		// Uses the child fragment manager because the tab fragments are nested inside this
		// fragment.
		pagerAdapter = new GroupPagerAdapter(getChildFragmentManager(),
				getString(R.string.group_tab_mine));
		groupPager.setAdapter(pagerAdapter);
		// nothing loaded yet in this process
		if (AppContext.categories.isEmpty()) {
			refreshGroups(null);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_group, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_add_circle) {
			startActivity(new Intent(getActivity(), AddCircleActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reloads categories, groups, my groups and slides. The layout's spinner, if any, stops when the
	 * reply comes.
	 */
	public void refreshGroups(SwipeRefreshLayout layout) {
		JSONObject params = new JSONObject();
		try {
			// A JSONException here is only printed, and the request is sent anyway.
			params.put("session", AppContext.sessionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Each call sends a new request, so overlapping pull-downs each refill AppContext when
		// their replies arrive.
		ActivityStack.sendRequest(ApiUrls.groupListUrl, params, new GroupTabCallback(this, layout));
	}

	/**
	 * Redraws the slides and rebuilds the tabs, since each category tab copies its groups when it
	 * is made.
	 */
	final void showGroups() {
		// the reply may come after the tab was left
		if (getView() == null) {
			return;
		}
		sliderAdapter.notifyDataSetChanged();
		// reload copies the categories again and recreates every tab, including tab 0.
		pagerAdapter.reload();
	}
}
