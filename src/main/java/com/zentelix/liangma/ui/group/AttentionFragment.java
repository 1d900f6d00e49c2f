/*
 * Shows a pull-to-refresh list of feed entries for the signed-in user and opens the matching post
 * or the talent screen on taps. Each reload clears feeds and calls loadFeeds. loadFeeds sends a
 * JSON request through ActivityStack with a FeedsCallback bound to this fragment. Load-more
 * instead pages on from the timestamp of the last loaded entry.
 */
package com.zentelix.liangma.ui.group;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.FeedsAdapter;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseFragment;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.model.Feeds;
import com.zentelix.liangma.ui.MainActivity;
import com.zentelix.liangma.ui.discover.TalentActivity_;
import com.zentelix.liangma.ui.thread.PostActivity_;
import com.zentelix.liangma.wigets.PullRefreshListView;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_attention)
public class AttentionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		com.zentelix.liangma.wigets.PullRefreshListView.OnRefreshListener {

	@ViewById
	SwipeRefreshLayout swipeRefresh;
	@ViewById
	PullRefreshListView feedList;
	@ViewById
	LinearLayout emptyView;

	List<Feeds> feeds;
	MainActivity activity;
	FeedsAdapter adapter;
	/**
	 * Static, so one value is shared by every instance of this fragment; only onLoadMore passes
	 * it, while refresh and resume always send 0.
	 */
	private static int page = 1;

	Handler handler = new ListUpdateHandler(this);

	/**
	 * Builds the request body from the four arguments; Android's JSONObject.put removes a key when
	 * given null, so a null offset or userId is left out of the request. A JSONException is only
	 * printed, and then no request is sent.
	 */
	private void loadFeeds(String session, String offset, int page,
			String userId) {
		try {
			JSONObject param = new JSONObject();
			param.put("session", session);
			param.put("offset", offset);
			param.put("pageNew", page);
			param.put("userId", userId);
			ActivityStack.sendRequestWithLoading(ApiUrls.feedsUrl, param,
					new FeedsCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Click(R.id.btn_add)
	final void openTalent() {
		Intent i = new Intent(activity, TalentActivity_.class);
		startActivity(i);
	}

	@ItemClick(R.id.lv_thread_main)
	final void openPost(int position) {
		Intent i = new Intent(activity, PostActivity_.class);
		// the list has a header row, so positions are shifted by one
		Feeds f = feeds.get(position-1);
		i.putExtra("threadId", f.getTarget_id());
		startActivity(i);
	}

	@Override
	public void onLoadMore() {
		// With no loaded entries there is no timestamp to page from, so nothing is requested.
		if (feeds.size() > 0) {
			feedList.stopLoadMore();
			// The last entry's timestamp marks where the next page starts.
			String offset = feeds.get(feeds.size() - 1).getTimestamp();
			loadFeeds(AppContext.sessionId, offset, page, null);
		}
	}

	@Override
	public void onRefresh() {
		// Empties the list before asking for page 0 with the current user's id, the same reload
		// that onResume performs.
		feeds.clear();
		loadFeeds(AppContext.sessionId, null, 0, AppContext.currentUser.getId());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every return to the foreground, not only on first display.
		feeds.clear();
		loadFeeds(AppContext.sessionId, null, 0, AppContext.currentUser.getId());
	}
}
