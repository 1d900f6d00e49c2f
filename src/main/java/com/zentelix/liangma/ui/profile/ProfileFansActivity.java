/*
 * Shows the followers of one user. loadFans posts the session, the userId and a fixed offset to
 * the fans endpoint with a loading indicator, and FansListCallback receives this activity to
 * handle the reply.
 */
package com.zentelix.liangma.ui.profile;

import android.os.Handler;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.SearchUserAdapter;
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
public class ProfileFansActivity extends BaseActivity {
    @ViewById
    PullRefreshListView listView;

    String userId;

    List<User> users;

    SearchUserAdapter adapter;

    Handler handler = new FansHandler(this);

    @ItemClick(R.id.lv_thread_main)
    static void onItemClicked() {
    }

    /**
     * 加载粉丝列表
     * 
     * @param session
     * @param userId
     */
    final synchronized void loadFans(String session, String userId) {
        try {
            JSONObject object = new JSONObject();
            object.put("session", session);
            // The offset is always 0, so every call asks for the list from its start.
            object.put("offset", 0);
            object.put("userId", userId);
            ActivityStack.sendRequestWithLoading(ApiUrls.fansUrl, object,
                    new FansListCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
