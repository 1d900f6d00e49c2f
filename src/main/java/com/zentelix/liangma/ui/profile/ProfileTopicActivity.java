/*
 * Lists threads. loadThreads posts the session and an offset to the thread-list request and hands
 * the reply to TopicLoadCallback. Swipe refresh empties the list and reloads from offset 0.
 * Load-more continues from the id of the last loaded thread. Tapping a row opens the post screen
 * for that thread's id.
 */
package com.zentelix.liangma.ui.profile;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.ThreadListAdapter;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.model.Threads;
import com.zentelix.liangma.model.User;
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
public class ProfileTopicActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PullRefreshListView.OnRefreshListener{
    @ViewById
    SwipeRefreshLayout  swipeRefresh;
    @ViewById
    LinearLayout        emptyView;
    @ViewById
    PullRefreshListView listView;
    List<Threads> threads;
    ThreadListAdapter adapter;
    User user;
    Handler handler = new TopicMessageHandler(this);

    @ItemClick(R.id.lv_thread_main)
    final void onItemClick(int position){
        Intent intent = new Intent(this, PostActivity_.class);
        // Positions are shifted by one, so row 1 opens threads.get(0).
        intent.putExtra("threadId", threads.get(position-1).getId());
        startActivity(intent);
    }

    /**
     * Synchronized on the activity, so two callers cannot build and send a request in this method
     * at the same time.
     */
    final synchronized void loadThreads(String session, int offset) {
        try {
            JSONObject object = new JSONObject();
            object.put("session", session);
            object.put("offset", offset);
            object.put("pageNew",0);
            object.put("filter", 0);
            object.put("userId", null);
            ActivityStack.sendRequestWithLoading(ApiUrls.myThreadListUrl, object, new TopicLoadCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying first empties the visible list before the offset-0 reload. The
        // null check covers the case where no adapter exists yet.
        threads.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadThreads(AppContext.sessionId, 0);

    }

    @Override
    public void onLoadMore() {
        if(threads.size()>0){
            // The last thread's id is parsed as the offset; for example, id "1234" loads with
            // offset 1234. A non-numeric id throws NumberFormatException, and an empty list loads
            // nothing.
            int offset = Integer.valueOf(threads.get(threads.size()-1).getId());
            loadThreads(AppContext.sessionId, offset);
        }
    }

}
