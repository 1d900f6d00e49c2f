/*
 * Shows the current user's feed in a pull-to-refresh list. Each load builds a JSON body and sends
 * it through ActivityStack.sendRequestWithLoading with a FeedLoadCallback, which appends parsed
 * feeds to the shared feeds list and posts a message to handler; FeedHandler then builds or
 * refreshes the adapter. Resume and swipe refresh clear the list and ask for page 0; load-more
 * asks for entries after the last shown timestamp. The view fields and feeds are set by
 * FeedActivity_ once the layout is set.
 */
package com.zentelix.liangma.ui.feed;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.FeedsAdapter;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.model.Feeds;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.ui.discover.TalentActivity_;
import com.zentelix.liangma.ui.thread.PostActivity_;
import com.zentelix.liangma.wigets.PullRefreshListView;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_feed)
public class FeedActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PullRefreshListView.OnRefreshListener {
    @ViewById
    SwipeRefreshLayout swipeRefresh;
    @ViewById
    PullRefreshListView listView;
    @ViewById
    LinearLayout emptyView;
    List<Feeds> feeds;
    FeedsAdapter adapter;
    Handler handler;
    /**
     * Private and only read by onLoadMore, so every load-more request sends page 1; the value is
     * shared by all instances.
     */
    private static int page=1;

    public FeedActivity(){
        // Built in the constructor, so messages posted by the load callback are handled on the
        // looper of the thread that creates the activity.
        handler=new FeedHandler(this);
    }

    private void loadFeeds(String session,String timestamp,int page,String user){
        try {
            JSONObject requestBody=new JSONObject();
            requestBody.put("session",session);
            // JSONObject.put with a null value removes the key, so a refresh sends no offset and a
            // load-more sends no userId.
            requestBody.put("offset",timestamp);
            requestBody.put("pageNew",page);
            requestBody.put("userId",user);
            ActivityStack.sendRequestWithLoading(ApiUrls.feedsUrl, requestBody, new FeedLoadCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.btn_add)
    final void onAddClick(){
        startActivity(new Intent(this, TalentActivity_.class));
    }

    @ItemClick(R.id.lv_thread_main)
    final void openPost(int position){
            Intent intent=new Intent(this, PostActivity_.class);
            // List positions run one ahead of feeds indexes: position 1 opens feeds.get(0).
            intent.putExtra("threadId", feeds.get(position - 1).getTarget_id());
            startActivity(intent);
    }

    /**
     * Does nothing on an empty list. Otherwise it pages from the last feed's timestamp, with
     * page as the page number and no user id.
     */
    @Override
    public void onLoadMore() {
        if(feeds.size()>0){
            // The footer's load state is stopped before the request is sent, not when the response
            // arrives.
            listView.stopLoadMore();
            String timestamp=feeds.get(feeds.size()-1).getTimestamp();
        loadFeeds(AppContext.sessionId,timestamp,page,null);}
    }

    @Override
    public void onRefresh() {
        feeds.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadFeeds(AppContext.sessionId,null,0,AppContext.currentUser.getId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example back from PostActivity_, so the list is
        // rebuilt from page 0 each time.
        feeds.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadFeeds(AppContext.sessionId,null,0,AppContext.currentUser.getId());
    }


}
