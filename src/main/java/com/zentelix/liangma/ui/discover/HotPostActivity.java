/*
 * Shows a list of hot discussion threads for the current session, with swipe-to-refresh.
 * setupViews creates the shared threads list and starts the first load. loadHotPosts empties that
 * list and sends the request. HotPostCallback appends the parsed threads to the list, and
 * HotPostHandler then builds or refreshes the adapter on message 0, or finishes the screen on -1
 * or -2. The list, adapter and handler are package fields so those helper classes can read and
 * write them directly.
 */
package com.zentelix.liangma.ui.discover;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.HotPostAdapter;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.model.Threads;
import com.zentelix.liangma.ui.thread.PostActivity_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_hotpost)
public class HotPostActivity extends BaseActivity
implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener{

	@ViewById
	SwipeRefreshLayout refreshLayout;
	@ViewById
	ListView listView;
	/**
	 * HotPostCallback fills this list and the adapter wraps it, so a clear or an add here changes
	 * what the list shows after notifyDataSetChanged.
	 */
	List<Threads> threads;
	/**
	 * Stays null until HotPostHandler gets message 0, which creates it.
	 */
	HotPostAdapter adapter;
	/**
	 * Created at field initialization, so it exists before setupViews sends the first request; a
	 * plain Handler is bound to the thread that creates it.
	 */
	Handler handler = new HotPostHandler(this);
	
	/**
	 * Clears the list before sending the request, so each response replaces the list instead of
	 * adding to it; a shown list is told at once.
	 */
	private synchronized void loadHotPosts(String session){
		threads.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		try {
			JSONObject parameter = new JSONObject();
			parameter.put("session", session);
			ActivityStack.sendRequestWithLoading(ApiUrls.hotThreadListUrl, parameter, new HotPostCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@AfterViews
	final void setupViews(){
		getSupportActionBar().setTitle(R.string.discovery_hot_post);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Must exist before loadHotPosts runs, because loadHotPosts clears it first.
		threads = new ArrayList<Threads>();
		
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
		
		// The session id from AppContext is the only request parameter.
		loadHotPosts(AppContext.sessionId);
	}
	
	@ItemClick(R.id.lv_post)
	public final void openPost(int position){
		if(threads.size() >= 0){
			Intent intent = new Intent(this, PostActivity_.class);
			// position indexes threads directly, since the adapter is built over this same list.
			intent.putExtra("threadId", threads.get(position).getId());
			String groupId = threads.get(position).getGroup_id();
			// The group name is looked up in AppContext by the thread's group id, and both go to
			// PostActivity_ along with the thread id.
			String groupName = AppContext.getGroupName(groupId);
			intent.putExtra("groupName", groupName);
			intent.putExtra("groupId", groupId);
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		// A swipe reloads from scratch; HotPostCallback hides the spinner one second after the
		// response arrives.
		loadHotPosts(AppContext.sessionId);
	}
}
