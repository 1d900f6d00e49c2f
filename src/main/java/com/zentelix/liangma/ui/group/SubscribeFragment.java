/*
 * Shows the subscribed channels held in the shared ChannelStore.channels list and reloads them
 * from the server when ChannelStore.reloadPending is set. initViews runs after the views are
 * bound. On its first run it attaches the adapter and sets the flag, and onResume then consumes
 * the flag by calling loadChannels, whose callback fills the store and calls refreshList. Tapping
 * a channel clears its notice mark and sets channelChanged, so the next onResume only redraws. The
 * add button and the action bar item both open the add screen.
 */
package com.zentelix.liangma.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.SubscribeChannelAdapter;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseFragment;
import com.zentelix.liangma.cache.ChannelStore;
import com.zentelix.liangma.model.SubscribeChannel;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.ui.MainActivity;
import com.zentelix.liangma.ui.subscribe.SubscribeAddActivity_;
import com.zentelix.liangma.ui.subscribe.SubscribeContentActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 订阅主页面
 */
@EFragment(R.layout.fragment_subscribe)
public class SubscribeFragment extends BaseFragment implements View
        .OnClickListener {
    @ViewById
    LinearLayout emptyView;
    @ViewById
    ListView channelList;
    @ViewById
    Button addButton;
    /**
     * True until initViews has created the adapter; later runs of initViews on the same instance
     * reuse that adapter.
     */
    private boolean firstLoad = true;
    private SubscribeChannelAdapter adapter;
    /**
     * Set when a tapped channel's notice mark is cleared, so that the next onResume redraws the
     * list without a network call.
     */
    private boolean channelChanged = false;
    private MainActivity activity;


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_subscribe, menu);

        MenuItem item = menu.findItem(R.id.action_subscribe_new);
        MenuItemCompat.setShowAsAction(item,
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem
                        .SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending reload takes priority; channelChanged is then left set and is consumed on a
        // later resume.
        if (ChannelStore.reloadPending) {
            ChannelStore.reloadPending = false;
            loadChannels();
        } else if (channelChanged) {
            channelChanged = false;
            refreshList();
        }
    }

    /**
     * 加载频道信息
     */
    private void loadChannels() {
        try {
            String url = ApiUrls.subscribeUrl;
            JSONObject jsonObject = new JSONObject();
            // The request body carries only the session id; any exception while building or
            // sending it is only logged, and the list stays as it was.
            jsonObject.put("session", AppContext.sessionId);
            ActivityStack.sendRequestWithLoading(url, jsonObject, new
                    SubscribeChannelCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据
     */
    @AfterViews
    final void initViews() {
        activity = (MainActivity) getActivity();
        activity.getSupportActionBar().setTitle("订阅");
        addButton.setOnClickListener(this);
        // The first run binds the shared ChannelStore.channels list and sets reloadPending, so the
        // onResume that follows fetches the channels from the server.
        if (firstLoad) {
            adapter = new SubscribeChannelAdapter(activity, ChannelStore
                    .channels, 0);
            firstLoad = false;
            channelList.setAdapter(adapter);
            ChannelStore.reloadPending = true;
        } else {
            // On later runs, for example when the view is rebuilt, a pending reload is fetched
            // now; otherwise the existing store is redrawn.
            if (ChannelStore.reloadPending) {
                ChannelStore.reloadPending = false;
                loadChannels();
            } else {
                refreshList();
            }
        }
    }

    /**
     * 点击订阅列表
     */
    @ItemClick(R.id.lv_subscribe_channel)
    final void onChannelClick(final int position) {
        // position indexes ChannelStore.channels directly, so the list rows must follow the
        // store's order.
        SubscribeChannel channel = ChannelStore.channels.get(position);
        if (channel.isNotice()) {
            ChannelStore.channels.get(position).setNotice(false);
            channelChanged = true;
        }
        Intent intent = new Intent(activity, SubscribeContentActivity_.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel", channel);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public final void refreshList() {
        // The adapter is set again before notifying, so a newly bound list view gets it even when
        // initViews skipped binding it.
        channelList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // With an empty store, such as after a failed load, the empty view replaces the list.
        if (ChannelStore.channels.size() <= 0) {
            channelList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            channelList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the add button id is handled; any other view using this listener does nothing.
            case R.id.btn_subscribe_add:
                Intent intent = new Intent(activity,
                        SubscribeAddActivity_.class);
                activity.startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_subscribe_new: {
                Intent intent = new Intent(activity,
                        SubscribeAddActivity_.class);
                activity.startActivity(intent);
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
