/*
 * Shows the user's credit tasks as a list, with a header for the avatar and total credits and a
 * footer that links to the rules page. fetchCredits posts the session to the credits endpoint and
 * hands the activity to CurrencyResponseHandler. updateViews then reads the activity's credits and
 * fills progress and itemScores before it builds or refreshes the list adapter. The fetch runs on
 * create, on pull-to-refresh and on restart, so progress is reloaded after the user returns from a
 * task. Tapping a task row opens CurrencyItemActivity with that task's progress, target and score.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.model.Credits;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.util.FormatUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyActivity extends BaseActivity implements OnRefreshListener, AdapterView.OnItemClickListener {
	Credits credits;
	int accountAgeDays;
	SwipeRefreshLayout refreshLayout;
	ListView listView;
	ImageView avatarView;
	TextView creditsView;
	/**
	 * Target count for each task index 0–7; it is kept parallel to progress and itemScores, and
	 * onItemClick reads all three at the same index.
	 */
	int[] denominators = { 4, 1, 5, 1, 10, 20, 10, 10 };
	/**
	 * Current count for each task index; only updateViews writes it, so it stays all zeros until
	 * credits arrive.
	 */
	int[] progress = new int[8];
	TypedArray iconArray;
	CurrencyTaskAdapter adapter;
	String[] modeNames;
	/**
	 * Base score per task, loaded from resources; updateViews overwrites index 1 with the sign-in
	 * streak.
	 */
	int[] itemScores;

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_mycurrency:
			intent = new Intent(CurrencyActivity.this, CurrencyDetailActivity.class);
			// CurrencyDetailActivity uses this value as an index into its fragment list, so 0
			// opens the detail tab first.
			intent.putExtra("beginFlag", 0);
			startActivity(intent);
			break;
		case R.id.rl_exchange_center:
			intent = new Intent(CurrencyActivity.this, ExchangeCenterActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_currency_tail:
			Intent intent2 = new Intent(this, CurrencyRuleActivity.class);
			startActivity(intent2);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_currency);
		getSupportActionBar().setTitle(R.string.setting_currency);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Account age in days; onItemClick uses it to decide which task index a row maps to.
		accountAgeDays = FormatUtils.getDaysSince(AppContext.currentUser.getCreate_time());

		iconArray = getResources().obtainTypedArray(R.array.currency_icon);
		modeNames = getResources().getStringArray(R.array.action_currency_mode);
		itemScores = getResources().getIntArray(R.array.currency_item_score);
		// The request is sent before the list and header views are looked up below, and
		// updateViews reads those views.
		fetchCredits();

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.currency_container);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);

		listView = (ListView) findViewById(R.id.lv_currency);
		listView.setOnItemClickListener(this);
		// Header
		View headView = View.inflate(this, R.layout.currency_list_head, null);
		headView.findViewById(R.id.rl_exchange_center).setOnClickListener(this);
		creditsView = (TextView) headView.findViewById(R.id.tv_currency_all);
		avatarView = (ImageView) headView.findViewById(R.id.img_currency_avatar);
		headView.findViewById(R.id.rl_mycurrency).setOnClickListener(this);
		listView.addHeaderView(headView);
		// Footer
		View footView = View.inflate(this, R.layout.currency_list_tail, null);
		String strCurrency = "靚币可直接兑换好礼，点击了解《靚币规则》";
		SpannableString span = new SpannableString(strCurrency);
		// Offsets 15 to 19 colour the four characters inside 《》, so the offsets must be changed if
		// strCurrency is edited.
		span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.actionbar_bg_red)), 15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView tv = (TextView) footView.findViewById(R.id.tv_currency_tail);
		tv.setOnClickListener(this);
		tv.setText(span);
		listView.addFooterView(footView);
	}

	/**
	 * Sends only the session; the result is applied through CurrencyResponseHandler, which holds
	 * the activity.
	 */
	private void fetchCredits() {
		JSONObject data = new JSONObject();
		try {
			data.put("session", AppContext.sessionId);
			ActivityStack.sendRequestWithLoading(ApiUrls.creditsUrl, data, new CurrencyResponseHandler(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// Fills the header and the per-task progress from the loaded credits
	static void updateViews(CurrencyActivity activity) {
		String avatar = AppContext.currentUser.getAvatar();
		// An empty avatar shows the default image; a value without "://" is treated as a relative
		// path and gets the avatar base URL in front of it.
		if (avatar.length() > 0) {
			String avatarUrl = !avatar.contains("://") ? String.valueOf(ApiUrls.avatarBaseUrl) + avatar : avatar;
			NetworkUtil.imageLoader.displayImage(avatarUrl, activity.avatarView, NetworkUtil.defaultDisplayOptions(), NetworkUtil.listener);
		} else {
			activity.avatarView.setImageResource(R.drawable.avatar_default);
		}
		// Parsing turns a value such as "007" into "7"; a non-numeric string throws
		// NumberFormatException.
		activity.creditsView.setText("" + Integer.parseInt(AppContext.currentUser.getCredits()));
		// Number of filled profile fields
		int filled;
		// Counts the nonzero flags for avatar, nickname, city and astro, giving 0–4 against a
		// target of 4. For example, if only avatar and city are set, the count is 2 and the row
		// shows 2/4.
		if (Integer.parseInt(activity.credits.getAvatar()) != 0) {
			filled = 1;
		} else {
			filled = 0;
		}
		if (Integer.parseInt(activity.credits.getNickname()) != 0) {
			filled++;
		}
		if (Integer.parseInt(activity.credits.getCity()) != 0) {
			filled++;
		}
		int profileFilled = Integer.parseInt(activity.credits.getAstro()) != 0 ? filled + 1 : filled;
		activity.progress[0] = profileFilled;
		// The sign-in score follows the consecutive days, at most 5
		if (Integer.parseInt(activity.credits.getSign_continue()) <= 5) {
			activity.itemScores[1] = Integer.parseInt(activity.credits.getSign_continue());
		} else {
			activity.itemScores[1] = 5;
		}
		// Today's date formatted as yyyyMMdd must match sign_date exactly to count as 1 against
		// the target of 1.
		int signedToday = new SimpleDateFormat("yyyyMMdd").format(new Date()).toString().equals(activity.credits.getSign_date()) ? 1 : 0;
		activity.progress[1] = signedToday;
		// Invites are capped at 5, which matches denominators[2].
		int invites = Integer.parseInt(activity.credits.getInvite()) <= 5 ? Integer.parseInt(activity.credits.getInvite()) : 5;
		activity.progress[2] = invites;
		// Only the exact string "0" counts as no inviter; any other value, including empty, gives
		// 1.
		if ("0".equals(activity.credits.getInvited())) {
			activity.progress[3] = 0;
		} else {
			activity.progress[3] = 1;
		}
		int threads = Integer.parseInt(activity.credits.getThread());
		activity.progress[4] = threads;
		int posts = Integer.parseInt(activity.credits.getPost());
		activity.progress[5] = posts;
		// Task 6 progress is always 0 here.
		activity.progress[6] = 0;
		int shares = Integer.parseInt(activity.credits.getShare());
		activity.progress[7] = shares;
		// The adapter is created on the first load and only notified on later loads, so refreshes
		// keep the list's scroll position.
		if (activity.adapter == null) {
			activity.adapter = new CurrencyTaskAdapter(activity);
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		fetchCredits();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header row; the row after the tasks is the footer.
		if (position > 0 && position <= adapter.getCount()) {
			int itemFlag;
			if (accountAgeDays < 7 || position <= 3)
				itemFlag = position - 1;
			else
				itemFlag = position;

			Intent intent = new Intent(this, CurrencyItemActivity.class);
			intent.putExtra("itemFlag", itemFlag);
			intent.putExtra("molecular", progress[itemFlag]);
			intent.putExtra("denominator", denominators[itemFlag]);
			intent.putExtra("itemScores", itemScores[itemFlag]);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Refetching here updates the progress after the user returns from a task screen, for
		// example after signing in.
		fetchCredits();
	}
}
