/*
 * Lists the replies a user has posted and opens the matching post when one is tapped. loadPosts
 * sends one request for the user's posts, and ReplyListCallback handles the reply.
 * Swipe-to-refresh clears the rows and reloads. Load-more stops at once because the request
 * carries no page offset. The generated subclass fills posts, userId and the views, then calls
 * loadPosts once.
 */
package com.zentelix.liangma.ui.profile;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.ProfileReplyAdapter;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.model.Posts;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.ui.thread.PostActivity_;
import com.zentelix.liangma.wigets.PullRefreshListView;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示用户的回复列表，点击回复可打开所在主题并定位到对应楼层
 */
@EActivity(R.layout.activity_thread)
public class ProfileReplayActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		PullRefreshListView.OnRefreshListener {
	@ViewById
	SwipeRefreshLayout refreshLayout;

	@ViewById
	PullRefreshListView listView;

	List<Posts> posts;

	ProfileReplyAdapter adapter;

	/**
	 * Its handler is tied to this activity.
	 */
	Handler handler = new ReplyHandler(this);

	String userId;

	String userName;

	/**
	 * The position is used with a one-row offset because of the list header, so position 0 must
	 * not reach this method.
	 */
	@ItemClick(R.id.lv_thread_main)
	final void openPost(int position) {
		Intent intent = new Intent(this, PostActivity_.class);
		// Row 0 is the list's pull header, so position 1 opens posts.get(0).
		Posts post = posts.get(position - 1);
		intent.putExtra("threadId", post.getThread_id());
		intent.putExtra("floor", Integer.valueOf(post.getFloor()));
		startActivity(intent);
	}

	/**
	 * synchronized on the activity, so two callers cannot build and send a request at the same
	 * time.
	 */
	final synchronized void loadPosts(String sessionId, String userId) {
			try {
				JSONObject params = new JSONObject();
				params.put("session", sessionId);
				// With org.json, putting null removes the key, so offset and filter are left out
				// of the request body.
				params.put("offset", null);
				params.put("filter", null);
				params.put("userId", userId);
				params.put("device", 2);
				ActivityStack.sendRequestWithLoading(ApiUrls.postUserListUrl, params, new ReplyListCallback(
						ProfileReplayActivity.this));
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}

	@Override
	public void onRefresh() {
		// Cleared first, so the reload does not append to the old rows.
		posts.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		loadPosts(AppContext.sessionId, userId);
		// The spinner stops as soon as the request is sent, not when the reply arrives.
		stopRefreshing(refreshLayout);
	}

	@Override
	public void onLoadMore() {
		// The request sends no offset, so there is no next page.
		listView.stopLoadMore();
	}

}
