/*
 * Shows the signed-in user's favourite threads, with pull-to-refresh and an edit mode for removing
 * entries. init sets up the refresh layout and list, then loadFavourites posts the session and
 * user id to the favourite list endpoint, with the reply going to FavouriteListCallback. Tapping a
 * row opens that thread in PostActivity_. A click on a tagged view sends a remove request for the
 * thread at the tag's index, and the edit menu item toggles the adapter's delete mode. The threads
 * list is shared state that every one of these paths indexes into.
 */
package com.zentelix.liangma.ui.profile;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.FavouriteAdapter;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.model.Threads;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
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

@EActivity(R.layout.activity_thread)
public class FavouriteActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.sr_la)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.lv_thread_main)
    PullRefreshListView listView;
    /**
     * Set to this in init and used where an Activity reference is needed, such as the Intent in
     * openThread.
     */
    FavouriteActivity activity;
    List<Threads> threads;
    @ViewById(R.id.ll_empty_view)
    LinearLayout emptyView;
    FavouriteAdapter adapter;
    Handler handler = new FavouriteMessageHandler(this);
    /**
     * Holds the threads index of the last remove click, taken from the clicked view's tag.
     */
    int clickedPosition = 0;
    @ItemClick(R.id.lv_thread_main)
    final void openThread(int position) {
        // List positions are one ahead of threads: position 0 is ignored, and position 3 opens
        // threads.get(2).
        if (position - 1 < 0 || threads.size() <= 0) {
            return;
        }
        Intent intent = new Intent(activity, PostActivity_.class);
        intent.putExtra("threadId", threads.get(position - 1).getId());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The clicked view's tag must be an Integer index into threads, or this cast throws.
        clickedPosition = (Integer) view.getTag();
        if (clickedPosition < 0 || threads.size() <= 0) {
            return;
        }
        String sessionId = AppContext.sessionId;
        String threadId = threads.get(clickedPosition).getId();
        JSONObject json = new JSONObject();
        try {
            json.put("session", sessionId);
            json.put("threadId", threadId);
            ActivityStack.sendRequestWithLoading(ApiUrls.removeFavoriteThreadListUrl, json, new FavouriteDeleteCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @AfterViews
    final void init() {
        // The adapter starts out null, so onRefresh and the edit menu check for null before using
        // it.
        adapter = null;
        threads = new ArrayList<Threads>();
        activity = this;
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        // Loading more is turned off, and loadFavourites always asks for offset 0.
        listView.setPullLoadEnable(false);
        listView.setEmptyView(emptyView);
        activity.getSupportActionBar().setTitle("我的收藏");
        activity.supportInvalidateOptionsMenu();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Needs AppContext.currentUser to be set, because its id is read here.
        loadFavourites(AppContext.sessionId, AppContext.currentUser.getId());
    }

    final void loadFavourites(String sessionId, String userId) {
        JSONObject json = new JSONObject();
        try {
            json.put("session", sessionId);
            json.put("offset", 0);
            json.put("pageNew", 0);
            json.put("userId", userId);
            ActivityStack.sendRequestWithLoading(ApiUrls.favoriteThreadListUrl, json, new FavouriteListCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // The old rows are cleared and the adapter is told at once, so the list is empty while the
        // reload is in flight.
        threads.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadFavourites(AppContext.sessionId, AppContext.currentUser.getId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.favourite, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit:
                if (adapter != null) {
                    // Each press of the edit item flips delete mode and redraws the rows.
                    if (adapter.isDeleteMode()) {
                        adapter.setDeleteMode(false);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.setDeleteMode(true);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
        // Every item, including the edit item, is still passed on to the base activity.
        return super.onOptionsItemSelected(item);
    }
}
