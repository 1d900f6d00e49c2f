/*
 * Screen listing channels the user can subscribe to. setupViews runs once the views are bound. It
 * sets the action bar, builds the adapter over the shared channels list, wires
 * SubscribeToggleClickListener for the add and remove buttons, and requests the channel list.
 * ChannelListCallback then fills channels and calls updateEmptyState. needsLoad limits the request
 * to the first setup; later setups only refresh the visible state.
 */
package com.zentelix.liangma.ui.subscribe;

import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.SubscribeChannelAdapter;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.model.SubscribeChannel;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.fragment_subscribe)
public class SubscribeAddActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	@ViewById
	ListView listView;
	@ViewById
	LinearLayout emptyView;

	/**
	 * Shared with ChannelListCallback, which appends to it. It is created in setupViews, so it is
	 * null before the first setup.
	 */
	List<SubscribeChannel> channels;
	private SubscribeChannelAdapter adapter;
	/**
	 * Cleared after the first request attempt, even if building the request threw, so the channel
	 * list is requested at most once per instance.
	 */
	private boolean needsLoad = true;

	@AfterViews
	final void setupViews() {
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("添加订阅");
		actionBar.setDisplayHomeAsUpEnabled(true);
		if (needsLoad) {
			listView.setOnItemClickListener(this);
			channels = new ArrayList<SubscribeChannel>();
			adapter = new SubscribeChannelAdapter(this, channels,
					SubscribeChannelAdapter.MODE_DEFAULT);
			adapter.setClickListener(new SubscribeToggleClickListener(this));
			try {
				String url = ApiUrls.channelUrl;
				JSONObject param = new JSONObject();
				param.put("session", AppContext.sessionId);
				param.put("showUser", "1");
				ActivityStack.sendRequestWithLoading(url, param, new ChannelListCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			needsLoad = false;
		} else {
			updateEmptyState();
		}
	}

	public void updateEmptyState() {
		// Sets the adapter on every call, so the list rebinds to the current contents of channels.
		listView.setAdapter(adapter);
		// An empty list hides the list view and shows emptyView instead.
		if (channels.size() <= 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}
}
