package com.zentelix.liangma.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.DrawerMenuAdapter;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.cache.ChannelStore;
import com.zentelix.liangma.model.SubscribeChannel;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.ui.group.AttentionFragmentInjected;
import com.zentelix.liangma.ui.group.DiscoverFragment;
import com.zentelix.liangma.ui.group.DiscoverViewsFragment;
import com.zentelix.liangma.ui.group.GroupTabFragment;
import com.zentelix.liangma.ui.group.NotificationViewsFragment;
import com.zentelix.liangma.ui.group.SettingViewsFragment;
import com.zentelix.liangma.ui.group.SubscribeFragmentInjected;
import com.zentelix.liangma.ui.profile.ProfileActivity_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen: a drawer with the user header and the tabs, and a poll of the unread counts.
 */
public class MainActivity extends BaseActivity {
	/** Poll period of the unread counts. */
	static final long POLL_PERIOD = 60000L;

	Handler handler;
	int pendingCount;
	int feedCount;
	int noticeCount;
	List<Boolean> menuStates = new ArrayList<Boolean>(Arrays.asList(false, false));
	Fragment currentFragment;
	DrawerLayout drawerLayout;
	ListView drawerList;
	private DrawerMenuAdapter menuAdapter;
	private MainDrawerToggle drawerToggle;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new MainHandler(this);
		// the channels are known before the first poll asks for their updates
		JSONObject params = new JSONObject();
		try {
			params.put("session", AppContext.sessionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ActivityStack.sendRequest(ApiUrls.subscribeUrl, params, new SubscribeChannelCallback());
		timer = new Timer();
		timer.schedule(new RefreshTimerTask(this), 1000L, POLL_PERIOD);
	}

	/** Called by the view binder once the layout is bound. */
	final void initViews() {
		menuAdapter = new DrawerMenuAdapter(this, menuStates);
		drawerList.setAdapter(menuAdapter);
		drawerToggle = new MainDrawerToggle(this, this, drawerLayout);
		drawerLayout.addDrawerListener(drawerToggle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
		onMenuItemSelected(1);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// the home button opens the drawer instead of leaving
		return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	/** Shows the tab of a drawer row; row 0 is the user header. */
	void onMenuItemSelected(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			onProfileClick();
			return;
		case 1:
			fragment = new GroupTabFragment();
			break;
		case 2:
			fragment = new SubscribeFragmentInjected();
			break;
		case 3:
			fragment = new AttentionFragmentInjected();
			break;
		case 4:
			fragment = new NotificationViewsFragment();
			break;
		case 5:
			fragment = new DiscoverViewsFragment();
			break;
		case 6:
			fragment = new SettingViewsFragment();
			break;
		default:
			break;
		}
		if (fragment != null) {
			currentFragment = fragment;
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
			getSupportActionBar().setTitle(getResources().getStringArray(R.array.drawer_menu)[position - 1]);
		}
		drawerLayout.closeDrawer(GravityCompat.START);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// the discover tab closes its search first
		if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment instanceof DiscoverFragment) {
			((DiscoverFragment) currentFragment).handleBackKey(keyCode);
		}
		return super.onKeyDown(keyCode, event);
	}

	/** My own profile (no userId extra). */
	void onProfileClick() {
		drawerLayout.closeDrawer(GravityCompat.START);
		startActivity(new Intent(this, ProfileActivity_.class));
	}

	/** The avatar in the drawer header. */
	@Override
	public void onClick(View view) {
		onProfileClick();
	}

	void fetchUpdates(String feedTime, String noticeTime, String pushSign) {
		JSONObject params = new JSONObject();
		try {
			params.put("session", AppContext.sessionId);
			params.put("feedTime", feedTime);
			params.put("noticeTime", noticeTime);
			params.put("pushSign", pushSign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ActivityStack.sendRequest(ApiUrls.noticeCountUrl, params, new PushDataCallback(this));
	}

	/** "channelId:updateTime,..." for every subscribed channel. */
	String buildUpdateSignature() {
		StringBuilder sign = new StringBuilder();
		for (SubscribeChannel channel : ChannelStore.channels) {
			if (sign.length() > 0) {
				sign.append(',');
			}
			sign.append(channel.getId()).append(':').append(channel.getUpdateTime());
		}
		return sign.toString();
	}

	void refreshMenuAdapter() {
		menuAdapter.notifyDataSetChanged();
	}

	public void refreshUserInfo() {
		refreshMenuAdapter();
	}

	public int getFeedCount() {
		return feedCount;
	}

	public int getNoticeCount() {
		return noticeCount;
	}

	public void resetFeedCount() {
		feedCount = 0;
		updateMessageState();
	}

	public void resetNoticeCount() {
		noticeCount = 0;
		updateMessageState();
	}

	private void updateMessageState() {
		menuStates.set(1, feedCount > 0 || noticeCount > 0);
		refreshMenuAdapter();
	}
}
