package com.zentelix.liangma.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.model.Category;
import com.zentelix.liangma.model.Group;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All circles by category from the loaded group list; the mark on each circle joins or leaves it.
 */
public class AddCircleActivity extends BaseActivity {
	List<Category> categories;
	/** Key i holds the circles of category i (from 1); key 0 the joined ones. */
	Map<Integer, List<Group>> groupsByCategory;
	private ExpandableListView circleList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_circle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.add_circle_title);
		categories = AppContext.categories;
		groupsByCategory = AppContext.groupsByType;
		circleList = (ExpandableListView) findViewById(R.id.elv_circle);
		circleList.setAdapter(new CircleListAdapter(this));
	}

	/** The +/- mark of a circle, tagged "group:child". */
	@Override
	public void onClick(View view) {
		String[] position = ((String) view.getTag()).split(":");
		Group group = groupsByCategory.get(Integer.valueOf(position[0]) + 1).get(Integer.valueOf(position[1]));
		JSONObject params = new JSONObject();
		try {
			params.put("session", AppContext.sessionId);
			params.put("groupId", group.getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (isJoined(group.getId())) {
			ActivityStack.sendRequestWithLoading(ApiUrls.leaveGroupUrl, params,
					new LeaveCircleCallback(this, (ImageView) view, group.getId()));
		} else {
			ActivityStack.sendRequestWithLoading(ApiUrls.joinGroupUrl, params,
					new JoinCircleCallback(this, group.getId(), (ImageView) view));
		}
	}

	/** The callbacks keep the favourite groups up to date, so they tell the current membership. */
	private boolean isJoined(String id) {
		for (Group group : AppContext.favoriteGroups) {
			if (group != null && id.equals(group.getId())) {
				return true;
			}
		}
		return false;
	}
}
