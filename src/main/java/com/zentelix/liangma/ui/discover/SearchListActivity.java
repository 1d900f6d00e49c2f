/*
 * Shows search results for a keyword taken from the launching intent: threads when type is 0,
 * users when type is 1. setupViews sends the first page request with a null offset. onLoadMore
 * asks for the next page, using the id of the last loaded item as the offset, and onRefresh clears
 * the list and starts over. SearchThreadCallback and SearchUserCallback append results to the
 * threads or users field and create or refresh the matching adapter. Item clicks open a post or a
 * profile.
 */
package com.zentelix.liangma.ui.discover;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.SearchUserAdapter;
import com.zentelix.liangma.adapter.ThreadListAdapter;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.model.Threads;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.ui.profile.ProfileActivity_;
import com.zentelix.liangma.ui.thread.PostActivity_;
import com.zentelix.liangma.wigets.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_search_list)
public class SearchListActivity extends BaseActivity
implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener,
PullRefreshListView.OnRefreshListener{
	public SearchListActivity() {
		new SearchListHandler(this);
	}
	
	/**
	 * 0 selects thread search and 1 selects user search; any other value sends no request and
	 * ignores clicks.
	 */
	int type;
	String keyword;
	@ViewById
	SwipeRefreshLayout refreshLayout;
	@ViewById
	PullRefreshListView listView;
	
	List<Threads> threads;
	List<User> users;
	/**
	 * Created by SearchThreadCallback on the first non-empty page of threads.
	 */
	ThreadListAdapter threadAdapter;
	/**
	 * Created by SearchUserCallback on the first non-empty page of users.
	 */
	SearchUserAdapter userAdapter;
	
	/**
	 * A swipe refresh empties the current list, tells a shown list at once, and restarts from the
	 * first page, which uses a null offset.
	 */
	@Override
	public void onRefresh() {
		switch (type) {
		case 0:
			threads.clear();
			if (threadAdapter != null) {
				threadAdapter.notifyDataSetChanged();
			}
			searchThreads(null, keyword);
			break;
		case 1:
			users.clear();
			if (userAdapter != null) {
				userAdapter.notifyDataSetChanged();
			}
			searchUsers(null, keyword);
			break;
		}
	}

	@Override
	public void onLoadMore() {
		switch (type) {
		case 0:
			// More is loaded only when something is already loaded. For example, if the last
			// thread's id is "57", the next request sends offset "57".
			if(threads.size() > 0){
				searchThreads(threads.get(threads.size()-1).getId(), keyword);
			}
			break;
		case 1:
			if(users.size() > 0){
				searchUsers(users.get(users.size()-1).getId(), keyword);
			}
			break;
		}
	}
	
	final void searchThreads(String offset, final String keyword){
		try {
			JSONObject params = new JSONObject();
			params.put("session", AppContext.sessionId);
			// Android's JSONObject.put removes the key when the value is null, so a first-page
			// request carries no offset field at all.
			params.put("offset", offset);
			params.put("keyword", keyword);
			// Thread search always sends groupId 0; user search sends no group.
			params.put("groupId", 0);
			ActivityStack.sendRequestWithLoading(ApiUrls.threadSearchUrl, params, new SearchThreadCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	final void searchUsers(String offset, final String keyword){
		try {
			JSONObject params = new JSONObject();
			params.put("session", AppContext.sessionId);
			params.put("offset", offset);
			params.put("keyword", keyword);
			ActivityStack.sendRequest(ApiUrls.userSearchListUrl, params, new SearchUserCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@AfterViews
	 final void setupViews() {
		Intent intent = getIntent();
		getSupportActionBar().setTitle("搜索结果");
		threads = new ArrayList<Threads>();
		users = new ArrayList<User>();
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
		// The list's own pull-to-refresh is turned off so refreshing happens only through the
		// SwipeRefreshLayout, while its load-more calls onLoadMore.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		// With no intent, type stays 0, keyword stays null and nothing is loaded.
		if(intent != null){
			// A missing type extra defaults to 0, which means thread search.
			type = intent.getIntExtra("type",0);
			keyword = intent.getStringExtra("keyword");
			
			switch (type) {
			case 0:
				searchThreads(null, keyword);
				break;
			case 1:
				searchUsers(null,keyword);
				break;
			}
		}
	}
	
	@ItemClick(R.id.lv_main)
	final void openResult(int position){
		Intent intent = null;
		switch (type) {
		case 0:
			// With an empty list no activity is started.
			if(threads.size() > 0){
				intent = new Intent(this, PostActivity_.class);
				// Positions are shifted by one here, so position 1 opens threads.get(0).
				intent.putExtra("threadId", threads.get(position-1).getId());
			}
			break;
		case 1:
			if(users.size() > 0){
				intent = new Intent(this, ProfileActivity_.class);
				// Same shift as for threads: position 1 opens the profile of users.get(0).
				intent.putExtra("userId", users.get(position-1).getId());
			}
			break;
		}
		if(intent != null){
			startActivity(intent);
		}
	}
	
}
