/*
 * Shows a grid of users fetched from the talent endpoint for the current session, with
 * swipe-to-refresh. setupViews creates the users list and calls loadTalents, which empties the
 * list and sends the request. TalentCallback appends the parsed users and messages TalentHandler,
 * which builds the grid adapter over the same list and refreshes it. Tapping a cell opens that
 * user's profile.
 */
package com.zentelix.liangma.ui.discover;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.GridView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.UserGridAdapter;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.ui.profile.ProfileActivity_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_talent)
public class TalentActivity extends BaseActivity
implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener{
	/**
	 * Created at field initialization, so it exists before the first response arrives.
	 */
	Handler handler = new TalentHandler(this);
	
	@ViewById
	SwipeRefreshLayout refreshLayout;
	@ViewById
	GridView gridView;
	
	/**
	 * Filled by TalentCallback and wrapped by the adapter.
	 */
	List<User> users;
	UserGridAdapter adapter;
	
	@AfterViews
	final void setupViews(){
		// Must exist before loadTalents, which clears it first.
		users = new ArrayList<User>();
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
		loadTalents(AppContext.sessionId);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle(R.string.discovery_talent);
	}

	@ItemClick(R.id.gv_telent_main)
	final void openProfile(int position){
		Intent intent = new Intent(this, ProfileActivity_.class);
		// position indexes users directly, since the adapter wraps this same list.
		intent.putExtra("userId", users.get(position).getId());
		startActivity(intent);
	}
	
	final void loadTalents(String session){
		// Clearing first makes each load replace the grid's contents; a grid that is already shown
		// is told at once so it stops showing the removed users.
		users.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		try {
			JSONObject params = new JSONObject();
			params.put("session", session);
			ActivityStack.sendRequestWithLoading(ApiUrls.talentUrl, params, new TalentCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onRefresh() {
		// Same path as the first load; TalentCallback hides the spinner one second after the
		// response.
		loadTalents(AppContext.sessionId);
	}
}
