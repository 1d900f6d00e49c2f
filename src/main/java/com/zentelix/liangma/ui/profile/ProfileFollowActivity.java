/*
 * Lists the users a given user follows, with refresh, paging and per-row follow toggling.
 * onRefresh clears users and reloads from offset "0". onLoadMore passes the last loaded user's
 * timestamp as the offset, so each page continues from where the list ends. Both go through
 * loadFollowList to the follow endpoint. A row's button click reads the row index from the view
 * tag and calls setFollowState, and an item click opens that user's profile.
 */
package com.zentelix.liangma.ui.profile;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.wigets.PullRefreshListView;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_thread)
public class ProfileFollowActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        PullRefreshListView.OnRefreshListener {

    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    PullRefreshListView listView;

    List<User> users;

    FollowUserAdapter adapter;

    // 偏移量
    String offset, timestamp;

    String userId;

    String userName;

    Handler handler = new FollowHandler(this);

    /**
     * 设置关注，或取消关注状态
     * 
     * @param session
     * @param user
     */
    private synchronized void setFollowState(String session,
            User user) {
        String url;
        // is_follow "0" selects the follow endpoint. Any other value, including null, selects unfollow.
        if ("0".equals(user.getIs_follow())) {
            url = ApiUrls.addFollowUrl;
        } else {
            url = ApiUrls.unFollowUrl;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("session", session);
            object.put("followUserId", user.getId());
            ActivityStack.sendRequestWithLoading(url, object,
                    new FollowToggleCallback(this, url));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载关注列表
     * 
     * @param session
     * @param offset
     * @param userId
     */
    final synchronized void loadFollowList(String session, String offset,
            String userId) {
        try {
            JSONObject object = new JSONObject();
            object.put("session", session);
            // The offset is either "0" from a refresh or a user's timestamp from paging.
            object.put("offset", offset);
            object.put("userId", userId);
            ActivityStack.sendRequestWithLoading(ApiUrls.followUrl, object,
                    new ProfileFollowLoadCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @ItemClick(R.id.lv_thread_main)
    final void onItemClicked(int position) {
        Intent intent = new Intent(this, ProfileActivity_.class);
        // List positions run one ahead of users: position 1 opens users.get(0), so position 0 is
        // not a user row.
        intent.putExtra("userId", users.get(position - 1).getId());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The view's tag must hold an Integer row index. It is used directly as an index into
        // users, without the shift by one that item clicks apply.
        int position = (Integer) view.getTag();
        setFollowState(AppContext.sessionId, users.get(position));
    }

    @Override
    public void onRefresh() {
        // The adapter is notified right after clearing so the list stops showing the old rows
        // while the reload runs.
        users.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        offset = "0";
        loadFollowList(AppContext.sessionId, offset, userId);
    }

    @Override
    public void onLoadMore() {
        // With an empty list there is no timestamp to page from, so nothing is requested.
        if (users.size() > 0) {
            String lastTimestamp = users.get(users.size() - 1).getTimestamp();
            loadFollowList(AppContext.sessionId, lastTimestamp, userId);
        }
    }

}
