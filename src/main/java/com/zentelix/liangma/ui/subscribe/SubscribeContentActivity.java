/*
 * Shows the pushed content of one subscription channel, taken from the "channel" intent extra.
 * loadContent posts the session, channel id and fromDate to the push list endpoint.
 * SubscribeContentCallback inserts the returned dates and items into items, advances fromDate and
 * lastCreateTime, and calls onLoadResult. onLoadResult creates the adapter on first use and either
 * refreshes the list or shows a no-more-data toast. Pull-to-refresh repeats loadContent with the
 * current fromDate.
 */
package com.zentelix.liangma.ui.subscribe;

import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.SubscribeContentAdapter;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.model.SubscribeChannel;
import com.zentelix.liangma.model.SubscribeContent;
import com.zentelix.liangma.model.SubscribeItemWraper;
import com.zentelix.liangma.util.CommonUtils;
import com.zentelix.liangma.wigets.SubscribeListView;
import com.zentelix.liangma.wigets.SubscribeListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_subscribe_content)
public class SubscribeContentActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, OnRefreshListener {

	@ViewById
	SubscribeListView listView;

	private SubscribeChannel channel;
	/**
	 * Shared with SubscribeContentCallback, which inserts date headers and items into it.
	 */
	List<SubscribeItemWraper> items;
	private SubscribeContentAdapter adapter;
	String lastCreateTime;
	/**
	 * Empty for the first request; the callback then sets it to the last group's date in each
	 * response, and the next refresh sends that date.
	 */
	String fromDate = "";
	SubscribeContent content = null;

	private void loadContent() {
		JSONObject param = new JSONObject();
		try {
			param.put("session", AppContext.sessionId);
			param.put("channelId", channel.getId());
			param.put("fromDate", fromDate);
			ActivityStack.sendRequestWithLoading(ApiUrls.pushListUrl, param, new SubscribeContentCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@AfterViews
	final void setupViews() {
		// Requires the "channel" extra, because getName and getId are called on it later.
		channel = (SubscribeChannel) (getIntent().getSerializableExtra("channel"));
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(channel.getName());
		actionBar.setDisplayHomeAsUpEnabled(true);
		items = new ArrayList<SubscribeItemWraper>();
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		loadContent();
	}
	
	public void onLoadResult(int resultCode) {
		// The adapter is created lazily on the first result, so the list has no adapter until a
		// response arrives.
		if (adapter == null) {
			adapter = new SubscribeContentAdapter(this, items);
			listView.setAdapter(adapter);
		}
		// 4096 means there is no more data
		if (resultCode == 4096) {
			CommonUtils.showToast(this, R.string.no_more_data);
		} else {
			adapter.notifyDataSetChanged();	
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onRefresh() {
		loadContent();		
	}
}
