/*
 * Handles the reply to GroupTabFragment.refreshGroups. It parses four parts of the JSON with Gson
 * into AppContext's shared static collections, flags MyGroupBaseFragment, and asks the fragment to
 * redraw. The layout is null when the load did not start with a pull-down.
 */
package com.zentelix.liangma.ui.group;

import android.support.v4.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.model.Category;
import com.zentelix.liangma.model.Group;
import com.zentelix.liangma.model.Slider;
import com.zentelix.liangma.net.http.ResponseCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills AppContext from the group list reply: categories, groups by key ("0" my groups, "1".."n"
 * the categories), my groups as the favourites, and the slides.
 */
final class GroupTabCallback implements ResponseCallback {
	private GroupTabFragment fragment;
	private final SwipeRefreshLayout layout;

	GroupTabCallback(GroupTabFragment fragment, SwipeRefreshLayout layout) {
		this.fragment = fragment;
		this.layout = layout;
	}

	@Override
	public final void onResponse(JSONObject result) {
		// This runs before any parsing, so the spinner also ends when the reply is malformed.
		BaseActivity.stopRefreshing(layout);
		try {
			Gson gson = new Gson();
			// All four top-level reads come before any clearing, so a reply missing one of them
			// throws here and leaves AppContext as it was.
			JSONArray categories = result.getJSONArray("categories");
			JSONObject groups = result.getJSONObject("groups");
			JSONArray myGroups = result.getJSONArray("myGroups");
			JSONArray sliders = result.getJSONArray("sliders");

			AppContext.categories.clear();
			for (int i = 0; i < categories.length(); i++) {
				AppContext.categories.add(gson.fromJson(categories.getJSONObject(i).toString(), Category.class));
			}
			AppContext.groupsByType.clear();
			Iterator<String> keys = groups.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				JSONArray array = groups.getJSONArray(key);
				List<Group> list = new ArrayList<Group>();
				for (int i = 0; i < array.length(); i++) {
					list.add(gson.fromJson(array.getJSONObject(i).toString(), Group.class));
				}
				// Each key must parse as an int: "2" is stored under 2, the key that
				// GroupPagerAdapter's tab 2 uses.
				AppContext.groupsByType.put(Integer.valueOf(key), list);
			}
			AppContext.myGroups.clear();
			AppContext.favoriteGroups.clear();
			for (int i = 0; i < myGroups.length(); i++) {
				Group group = gson.fromJson(myGroups.getJSONObject(i).toString(), Group.class);
				AppContext.myGroups.add(group);
				// The same Group objects go into both lists, so a change to a group shows in both;
				// reordering favoriteGroups does not reorder myGroups.
				AppContext.favoriteGroups.add(group);
			}
			// joins and leaves keep the favourites current, so they tell membership (isDefaultGroup)
			AppContext.groupsByType.put(0, AppContext.favoriteGroups);
			AppContext.sliders.clear();
			for (int i = 0; i < sliders.length(); i++) {
				AppContext.sliders.add(gson.fromJson(sliders.getJSONObject(i).toString(), Slider.class));
			}
			// MyGroupBaseFragment sorts the favourites by id on its next resume
			MyGroupBaseFragment.sReloadGroups = true;
			// Reached only after every list is filled, so a JSONException part way through skips
			// the redraw.
			fragment.showGroups();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean onError(int code) {
		BaseActivity.stopRefreshing(layout);
		return false;
	}
}
