/*
 * Shows notices of replies in a list with load-more paging and swipe refresh. loadReplies sends
 * the session and an offset through ActivityStack.sendRequestWithLoading, and ReplayMeLoadCallback
 * appends each parsed ReplayMe to replies and notifies adapter directly. Load-more passes the last
 * reply's timestamp as the offset. ReplayMeActivity_ creates replies and adapter and makes the
 * first request once the layout is set.
 */
package com.zentelix.liangma.ui.feed;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.ReplyMeAdapter;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.model.ReplayMe;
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

@EActivity(R.layout.activity_thread)
public class ReplayMeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PullRefreshListView.OnRefreshListener {
    @ViewById
    SwipeRefreshLayout swipeRefresh;
    @ViewById
    PullRefreshListView listView;
    List<ReplayMe> replies;
    ReplyMeAdapter adapter;

    @ItemClick(R.id.lv_thread_main)
    final void openPost(int position) {
        // Position 0 opens nothing; position 1 maps to replies.get(0).
        if (position > 0) {
            Intent intent = new Intent(this, PostActivity_.class);
            intent.putExtra("threadId", replies.get(position - 1).getThread_id());
            // The floor is passed as an Integer extra next to the thread id.
            intent.putExtra("floor", Integer.valueOf(replies.get(position - 1).getNotice_floor().getFloor()));
            startActivity(intent);
        }
    }

    final void loadReplies(String offset) {
        try {
            JSONObject object = new JSONObject();
            object.put("session", AppContext.sessionId);
            object.put("offset", offset);
            ActivityStack.sendRequestWithLoading(ApiUrls.noticeUrl, object, new ReplayMeLoadCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        if (replies.size() > 0) {
            loadReplies(replies.get(replies.size() - 1).getTimestamp());
        } else {
            // With an empty list, load-more sends the same empty offset that refresh and the first
            // load use.
            loadReplies("");
        }
    }

    /**
     * Clearing first makes the response replace the list instead of extending it; the adapter is
     * told at once.
     */
    @Override
    public void onRefresh() {
        replies.clear();
        adapter.notifyDataSetChanged();
        loadReplies("");
    }
}
