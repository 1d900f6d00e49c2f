/*
 * Shows a user's profile as a header (avatar, background, nickname, status, counts) above a
 * pull-to-refresh list with five tabs: topics, replies, groups, follows and fans. initViews builds
 * the header and tab bar, reads the userId extra, then requests the profile and the first page of
 * topics. Each loader posts a JSON body carrying the session to an ApiUrls endpoint through
 * ActivityStack, with a callback built on this activity; onLoadResult then fills the header or
 * binds or notifies the adapter over the matching shared list. Selecting a tab clears its list and
 * reloads from an empty offset, load-more passes the last item's id or timestamp, and scrolling
 * moves the tab bar between the header and a sticky container.
 */
package com.zentelix.liangma.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.GroupAdapter;
import com.zentelix.liangma.adapter.ProfileReplyAdapter;
import com.zentelix.liangma.adapter.ProfileTopicAdapter;
import com.zentelix.liangma.adapter.ProfileUserAdapter;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.model.Group;
import com.zentelix.liangma.model.Posts;
import com.zentelix.liangma.model.Threads;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.ui.PhotoViewActivity_;
import com.zentelix.liangma.ui.thread.PostActivity_;
import com.zentelix.liangma.ui.thread.ThreadActivity_;
import com.zentelix.liangma.util.CommonUtils;
import com.zentelix.liangma.util.DisplayUtils;
import com.zentelix.liangma.util.FormatUtils;
import com.zentelix.liangma.wigets.PullRefreshListView;
import com.zentelix.liangma.wigets.PullRefreshListView.OnRefreshListener;
import com.zentelix.liangma.wigets.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_profile)
public class ProfileActivity extends BaseActivity implements OnScrollListener, OnRefreshListener {

	/**
	 * The tab bar. It has one parent at a time: headTitleContainer inside the list header, or
	 * stickyContainer while floating.
	 */
	private LinearLayout titleView;

	@ViewById
	PullRefreshListView listView;
	private RelativeLayout headView;
	private LinearLayout headTitleContainer;
	@ViewById
	LinearLayout stickyContainer;
	private TextView tvGroup, tvTopic, tvReplay;
	TextView tvFollow, tvFans;
	private LinearLayout llGroup, llTopic, llReplay, llFollow, llFans;
	private View lineGroup, lineTopic, lineReplay, lineFollow, lineFans;

	@ViewById
	ImageView bgImage;
	private RoundedImageView avatarView;
	private TextView nicknameView;
	private TextView levelView;
	private TextView babyStatusView;
	private TextView cityView;
	private TextView tvSignature;
	private ImageView babyStatusImage;
	private ImageView certImage;
	private TextView certText;
	private ImageView ivEdit;
	private TextView tvEdit;
	private LinearLayout llChange, llEdit;

	private GroupAdapter groupAdapter;
	private ProfileTopicAdapter threadAdapter;
	private ProfileReplyAdapter replyAdapter;
	private ProfileUserAdapter fansAdapter;
	private ProfileUserAdapter followAdapter;

	/**
	 * Must match the case 2 in onActivityResult; changing one without the other leaves the chosen
	 * background unapplied.
	 */
	private static int bgRequestCode = 2;

	private String[] bgNames;
	
	private String userId;
	
	// 1: 主题，2:回复，3:群组,4:关注, 5:粉丝
	private int tabIndex = 1;

	/**
	 * True after a tab is (re)selected, so the next result sets the adapter on the list instead of
	 * only notifying it.
	 */
	private boolean firstLoad = true;
	
	// 用户信息
	User user;
	/**
	 * Backing lists for the tabs. selectTab clears them in place rather than replacing them, so an
	 * adapter built over one keeps seeing its current contents.
	 */
	List<Group> groups;
	List<Threads> threads;
	List<Posts> posts;
	List<User> fansList;
	List<User> followList;

	/**
	 * True while titleView sits in stickyContainer; onScroll and onClick use it to avoid adding or
	 * removing the view twice.
	 */
	private boolean titleFloatingFlag = false;
	/**
	 * Set when a tab click re-docks the title and cleared in onLoadResult, so scroll events during
	 * the reload do not float the bar again.
	 */
	private boolean ignoreScrollFlag = false;

	@AfterViews
	final void initViews() {
		// Known background names; onLoadResult applies a name without a dot only if it appears
		// here.
		bgNames = getResources().getStringArray(R.array.profile_bg_text);
		
		// The background is the screen width tall and shifted up by a quarter of that. For example, a width of
		// 800 gives a margin of -200. onScroll recomputes this margin from the same base.
		LayoutParams lp = (LayoutParams) bgImage.getLayoutParams();
		lp.height = DisplayUtils.getScreenWidth();
		lp.topMargin = -DisplayUtils.getScreenWidth() / 4;
		bgImage.setLayoutParams(lp);

		// Inflated without a parent and added as a list header, so it scrolls with the list and
		// shifts every data position.
		headView = (RelativeLayout) View.inflate(this, R.layout.layout_profile_head, null);
		listView.addHeaderView(headView);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		avatarView = (RoundedImageView) headView.findViewById(R.id.iv_avatar);
		nicknameView = (TextView) headView.findViewById(R.id.tv_nickname);
		levelView = (TextView) headView.findViewById(R.id.tv_level);
		babyStatusView = (TextView) headView.findViewById(R.id.tv_baby_status);
		babyStatusImage = (ImageView) headView.findViewById(R.id.img_baby_status);
		cityView = (TextView) headView.findViewById(R.id.tv_city);
		certImage = (ImageView) headView.findViewById(R.id.img_certification);
		certText = (TextView) headView.findViewById(R.id.tv_certification);
		tvSignature = (TextView) headView.findViewById(R.id.tv_signiture);
		ivEdit = (ImageView) headView.findViewById(R.id.iv_edit);
		tvEdit = (TextView) headView.findViewById(R.id.tv_edit);
		llChange = (LinearLayout) headView.findViewById(R.id.ll_change);
		llEdit = (LinearLayout) headView.findViewById(R.id.ll_edit);
		headTitleContainer = (LinearLayout) headView.findViewById(R.id.ll_title_container);

		titleView = (LinearLayout) View.inflate(this, R.layout.layout_profile_title, null);
		tvGroup = (TextView) titleView.findViewById(R.id.tv_group);
		tvTopic = (TextView) titleView.findViewById(R.id.tv_topic);
		tvReplay = (TextView) titleView.findViewById(R.id.tv_replay);
		tvFollow = (TextView) titleView.findViewById(R.id.tv_follow);
		tvFans = (TextView) titleView.findViewById(R.id.tv_fans);
		lineGroup = titleView.findViewById(R.id.line_group);
		lineTopic = titleView.findViewById(R.id.line_topic);
		lineReplay = titleView.findViewById(R.id.line_replay);
		lineFollow = titleView.findViewById(R.id.line_follow);
		lineFans = titleView.findViewById(R.id.line_fans);
		llGroup = (LinearLayout) titleView.findViewById(R.id.ll_group);
		llTopic = (LinearLayout) titleView.findViewById(R.id.ll_topic);
		llReplay = (LinearLayout) titleView.findViewById(R.id.ll_replay);
		llFollow = (LinearLayout) titleView.findViewById(R.id.ll_follow);
		llFans = (LinearLayout) titleView.findViewById(R.id.ll_fans);
		avatarView.setOnClickListener(this);
		llEdit.setOnClickListener(this);
		llChange.setOnClickListener(this);
		llGroup.setOnClickListener(this);
		llTopic.setOnClickListener(this);
		llReplay.setOnClickListener(this);
		llFollow.setOnClickListener(this);
		llFans.setOnClickListener(this);

		lineTopic.setBackgroundResource(R.color.item_title);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// The tab bar starts docked inside the header; onScroll moves it out later.
		headTitleContainer.addView(titleView, params);

		int avatarSize = ((LayoutParams) avatarView.getLayoutParams()).height;
		// Integer arithmetic. For example, screen width 800, avatarSize = 160 and density 2 give 400 -
		// 80 - 10 = 310.
		int headViewPdTop = DisplayUtils.getScreenWidth() / 2 - avatarSize / 2 - (int) (DisplayUtils.getDensity() * 5);

		headView.setPadding(0, headViewPdTop, 0, 0);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// With a width of 800 the pull stops at 400, and onScroll's margin then reaches 400 / 2 -
		// 200 = 0, so the background top meets the list top.
		listView.setMaxPullHeight(DisplayUtils.getScreenWidth() / 2);

		listView.setOnScrollListener(this);

		groups = new ArrayList<Group>();
		threads = new ArrayList<Threads>();
		posts = new ArrayList<Posts>();
		fansList = new ArrayList<User>();
		followList = new ArrayList<User>();

		// Profile to show; it is passed unchanged to every loader and to the refresh path.
		userId = getIntent().getStringExtra("userId");
		loadUserInfo(userId);
		// The first tab is topics, matching tabIndex 1 and the underline set above.
		loadThreads("", userId);
	}

	/**
	 * Only moves the underline to the clicked tab; tabIndex and the list are left as they are.
	 */
	@Click({2131165671, 2131165674, 2131165677, 2131165679, 2131165682})
	final void onTabClick(View view) {
		resetTabHighlight();
		switch (view.getId()) {
		case R.id.ll_topic:
			lineTopic.setBackgroundResource(R.color.item_title);
			break;
		case R.id.ll_replay:
			lineReplay.setBackgroundResource(R.color.item_title);
			break;
		case R.id.ll_group:
			lineGroup.setBackgroundResource(R.color.item_title);
			break;
		case R.id.ll_follow:
			lineFollow.setBackgroundResource(R.color.item_title);
			break;
		case R.id.ll_fans:
			lineFans.setBackgroundResource(R.color.item_title);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the background chooser's request code is handled; its choice comes back in the key
		// extra.
		switch (requestCode) {
		case 2:
			if (data != null) {
				String bg = data.getStringExtra("key");
				if (bg != null && bg.length() > 0) {
					// A value with a dot is treated as an image file under imageBaseUrl, anything
					// else as a drawable resource name.
					if (bg.contains(".")) {
						NetworkUtil.imageLoader.displayImage(ApiUrls.imageBaseUrl + bg, bgImage, NetworkUtil.displayOptions(R.drawable.image_default),
								NetworkUtil.listener);
					} else {
						bgImage.setImageResource(getBgResId(bg));
					}
				}
			}
			break;
		}

	}
	
	/**
	 * Looks the name up among this package's drawables; getIdentifier returns 0 when there is no
	 * such drawable.
	 */
	private int getBgResId(String bgName){
		return getResources().getIdentifier(bgName, "drawable", getBaseContext().getPackageName());
	}

	/**
	 * Compares the given user's id with AppContext.currentUser's id to tell one's own profile from
	 * another user's.
	 */
	private static boolean isCurrentUser(User user) {
		User cuser = AppContext.currentUser;
		return cuser.getId().equals(user.getId());
	}

	@Override
	public void onClick(View v) {
		// Only the tab cases move the underline and reload; the other views keep the current tab.
		switch (v.getId()) {
		case R.id.iv_avatar:
			// An avatar without a scheme is a relative path and gets avatarBaseUrl prefixed; an
			// empty one only shows a toast.
			String avatar = user.getAvatar();
			if (avatar.length() > 0) {

				if (!avatar.contains("://")) {
					avatar = ApiUrls.avatarBaseUrl + avatar;
				}
				Intent intent = new Intent(this, PhotoViewActivity_.class);
				intent.putExtra("path", avatar);
				startActivity(intent);
			} else {
				CommonUtils.showToast(this, "用户未设置头像");
			}
			// The non-tab cases return here so the tab reload below is skipped.
			return;
		case R.id.ll_change:
			startActivityForResult(new Intent(ProfileActivity.this, ProfileBgActivity_.class), bgRequestCode);
			return;
		case R.id.ll_edit:
			// The same button edits one's own profile or toggles following for another user,
			// matching the label set by updateFollowButton.
			if (isCurrentUser(user)) {
				startActivity(new Intent(ProfileActivity.this, ProfileSettingActivity_.class));
			} else {
				toggleFollow(this.user);
			}
			return;
		case R.id.ll_group:
			tabIndex = 3;
			resetTabHighlight();
			lineGroup.setBackgroundResource(R.color.item_title);
			break;
		case R.id.ll_topic:
			tabIndex = 1;
			resetTabHighlight();
			lineTopic.setBackgroundResource(R.color.item_title);
			break;
		case R.id.ll_replay:
			tabIndex = 2;
			resetTabHighlight();
			lineReplay.setBackgroundResource(R.color.item_title);
			break;
		case R.id.ll_follow:
			tabIndex = 4;
			resetTabHighlight();
			lineFollow.setBackgroundResource(R.color.item_title);
			break;
		case R.id.ll_fans:
			tabIndex = 5;
			resetTabHighlight();
			lineFans.setBackgroundResource(R.color.item_title);
			break;

		}

		// Tab clicks set 1 to 5, and every positive value reloads that tab through selectTab.
		if (tabIndex > 0) {
			// Re-docks a floating tab bar before reloading. The view must leave stickyContainer
			// before it can be added to headTitleContainer, since a view can have only one parent.
			if (titleFloatingFlag) {
				stickyContainer.removeView(titleView);
				stickyContainer.setVisibility(View.GONE);
				headTitleContainer.addView(titleView);
				titleFloatingFlag = false;
				ignoreScrollFlag = true;
			}
			selectTab(tabIndex);
		}
	}

	@ItemClick(R.id.profile_list)
	final void onItemClick(int position) {
		Intent intent = null;
		// The first two positions are skipped, so data index is position - 2; for example,
		// position 2 opens the first entry of the current tab's list.
		if (position > 1) {
			switch (tabIndex) {
			case 1:// topicList
				intent = new Intent(this, PostActivity_.class);
				intent.putExtra("groupId", threads.get(position - 2).getGroup_id());
				intent.putExtra("threadId", threads.get(position - 2).getId());
				break;
			case 2:// postList
				intent = new Intent(this, PostActivity_.class);
				intent.putExtra("threadId", posts.get(position - 2).getThread_id());
				intent.putExtra("groupId", posts.get(position - 2).getGroup_id());
				intent.putExtra("floor", Integer.valueOf(posts.get(position - 2).getFloor()));
				break;
			case 3:// groupList
				intent = new Intent(this, ThreadActivity_.class);
				Group group = groups.get(position - 2);
				Bundle bundle = new Bundle();
				bundle.putSerializable("group", group);
				intent.putExtras(bundle);
				// The group extra is passed as a Serializable in a Bundle, with membership taken
				// from AppContext.isDefaultGroup.
				intent.putExtra("isGroupMember", AppContext.isDefaultGroup(group.getId()));
				break;
			case 4:// followList
				intent = new Intent(this, ProfileActivity_.class);
				intent.putExtra("userId", followList.get(position - 2).getId());
				break;
			case 5:// fansList
				intent = new Intent(this, ProfileActivity_.class);
				intent.putExtra("userId", fansList.get(position - 2).getId());
				break;
			default:
				break;
			}
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the menu key, so no options menu opens here.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Clears all five underlines so the caller can highlight exactly one.
	 */
	private void resetTabHighlight() {
		lineGroup.setBackgroundResource(android.R.color.transparent);
		lineTopic.setBackgroundResource(android.R.color.transparent);
		lineReplay.setBackgroundResource(android.R.color.transparent);
		lineFollow.setBackgroundResource(android.R.color.transparent);
		lineFans.setBackgroundResource(android.R.color.transparent);

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Parallax: the background follows the pull height at half speed. For example, with a screen
		// width of 800, a pull height of 0 gives a margin of -200 and 200 gives -100.
		int ph = listView.getHeaderHeight();
		LayoutParams lp = (LayoutParams) bgImage.getLayoutParams();
		lp.topMargin = ph / 2 - DisplayUtils.getScreenWidth() / 4;
		bgImage.setLayoutParams(lp);

		// The tab bar is only moved while the header row is the first visible item; further down,
		// it keeps its current place.
		if (!ignoreScrollFlag) {
			View view2 = view.getChildAt(0);
			if (view2 != null) {
				if (firstVisibleItem == 1) {
					int top = Math.abs(view2.getTop());
					// The header's scrolled-off height is compared with the title's offset inside
					// it. For example, a header top of -320 and a title top of 300 floats the bar;
					// -250 docks it again.
					if (top > headTitleContainer.getTop()) {
						if (!titleFloatingFlag) {
							// Removal comes first because a view can have only one parent; the
							// flag keeps repeated scroll events from doing it twice.
							headTitleContainer.removeView(titleView);
							stickyContainer.addView(titleView);
							stickyContainer.setVisibility(View.VISIBLE);
							titleFloatingFlag = true;
						}
					} else {
						if (titleFloatingFlag) {
							stickyContainer.removeView(titleView);
							stickyContainer.setVisibility(View.GONE);
							headTitleContainer.addView(titleView);
							titleFloatingFlag = false;
						}
					}
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		// Reloads both the header info and the current tab from its first page.
		loadUserInfo(userId);
		selectTab(tabIndex);
	}

	@Override
	public void onLoadMore() {
		// Each paging tab sends the last loaded item as the offset: threads and posts use its id,
		// follows and fans its timestamp, and an empty list sends "".
		switch (tabIndex) {
		case 1:// topicList
			// For example, with three threads loaded the offset is the third thread's id.
			String timestamp = threads.size() - 1 >= 0 ? threads.get(threads.size() - 1).getId() : "";
			loadThreads(timestamp, user.getId());
			break;
		case 2:// postList
			timestamp = posts.size() - 1 >= 0 ? posts.get(posts.size() - 1).getId() : "";
			loadPosts(timestamp, userId);
			break;
		case 3:// groupList
			// Groups come in one response, so load-more just ends the loading state.
			listView.stopLoadMore();
			break;
		case 4:// followList
			timestamp = followList.size() - 1 >= 0 ? followList.get(followList.size() - 1).getTimestamp() : "";
			loadFollows(timestamp, userId);
			break;
		case 5:// fansList
			timestamp = fansList.size() - 1 >= 0 ? fansList.get(fansList.size() - 1).getTimestamp() : "";
			loadFans(timestamp, userId);
			break;
		default:
			break;
		}

	}

	/**
	 * Resets firstLoad and clears the tab's list before requesting from an empty offset, so the
	 * result replaces the list rather than appending to the old one.
	 */
	private void selectTab(int index) {
		tabIndex = index;
		switch (index) {
		case 1:// topicList
			firstLoad = true;
			threads.clear();
			loadThreads("",userId);
			break;
		case 2:// postList
			firstLoad = true;
			posts.clear();
			loadPosts("", userId);
			break;
		case 3:// groupList
			firstLoad = true;
			groups.clear();
			// Groups have no dedicated loader; the request is built inline with the session and
			// userId.
			try {
				JSONObject json = new JSONObject();
				json.put("session", AppContext.sessionId);
				json.put("userId", userId);
				ActivityStack.sendRequestWithLoading(ApiUrls.myGroupListUrl, json, new GroupsCallback(this));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 4:// followList
			firstLoad = true;
			followList.clear();
			loadFollows("", userId);
			break;
		case 5:// fansList
			firstLoad = true;
			fansList.clear();
			loadFans("", userId);
			break;
		}
	}

	/**
	 * Handles a result code. 0 refreshes the header from user; the list codes build their adapter
	 * once, then either set it on the list after a tab change or only notify it.
	 */
	public final void onLoadResult(int res) {
		listView.stopLoadMore();
		// Any result ends the scroll suppression set when the tab bar was re-docked.
		ignoreScrollFlag = false;
		switch (res) {
		case 0:// user

			String avatar = user.getAvatar();
			if (avatar.length() > 0) {
				if (!avatar.contains("://")) {
					avatar = ApiUrls.avatarBaseUrl + avatar;
				}
				NetworkUtil.imageLoader.displayImage(avatar, avatarView, NetworkUtil.defaultDisplayOptions(), NetworkUtil.listener);
			}

			String bg = user.getBackground();
			// Null or empty backgrounds leave the current image; a dotted value loads from
			// imageBaseUrl, and a plain name must be in bgNames.
			if (bg != null && !"".equals(bg)) {
				if (bg.contains(".")) {
					NetworkUtil.imageLoader.displayImage(ApiUrls.imageBaseUrl + bg, bgImage, NetworkUtil.defaultDisplayOptions(), NetworkUtil.listener);
				} else {
					for (int i = 0; i < bgNames.length; i++) {
						if (bg.equals(bgNames[i])) {
							bgImage.setImageResource(getBgResId(bg));
							break;
						}
					}
				}
			}
			nicknameView.setText(user.getNickname());
			String talentType = user.getTalent_type();
			// Talent type null or "0" leaves the certification views unchanged; "8" gets the
			// expert icon in yellow, any other value the other icon in the action bar color.
			if (talentType != null && !"0".equals(talentType)) {
				if("8".equals(talentType)){
					certImage.setImageResource(R.drawable.icon_expert);
					certText.setText(user.getTalent_description());
					certText.setTextColor(getResources().getColor(R.color.color_yellow));
				}else{
					certImage.setImageResource(R.drawable.icon_daren);
					certText.setText(user.getTalent_description());
					certText.setTextColor(getResources().getColor(R.color.color_actionbar_bg));
				}
			}
			levelView.setText(user.getLevel());
			cityView.setText(DisplayUtils.getCityName(this, user.getCity()));
			// A birth timestamp of 0 together with status "3" shows the unset-status icon and
			// text; everything else uses FormatUtils for the text.
			if("0".equals(""+user.getBaby_birth_timestamp()) && "3".equals(user.getBaby_status())){
				babyStatusImage.setBackgroundResource(R.drawable.icon_user_status_gray);
				babyStatusView.setText("状态未选");
			}else{
				babyStatusView.setText(FormatUtils.getStatusText(user.getBaby_status(), user.getBaby_birth_timestamp()));
				// Status 3 picks the icon by baby gender, "0" for girl and anything else for boy;
				// other statuses get the gray status icon.
				switch (Integer.valueOf(user.getBaby_status())) {
				case 3:
					if(user.getBaby_gender().equals("0")){
						babyStatusImage.setBackgroundResource(R.drawable.icon_girl_baby_gray);
					}else{
						babyStatusImage.setBackgroundResource(R.drawable.icon_boy_baby_gray);
					}
					break;
				default:
					babyStatusImage.setBackgroundResource(R.drawable.icon_user_status_gray);
					break;
				}
			}
			String signature = user.getSignature();
			if (signature != null && !"".equals(signature)) {
				tvSignature.setText(user.getSignature());
			}else{
				tvSignature.setText("这位靓妈没有设置签名哦！");
			}
			// The header counts fill the tab labels, which are views of titleView, so they show
			// whether it is docked or floating.
			tvGroup.setText(user.getGroup_count());
			tvTopic.setText(user.getThreads_count());
			tvReplay.setText(user.getPosts_count());
			tvFollow.setText(user.getFollow_count());
			tvFans.setText(user.getFans_count());
			updateFollowButton(user);
			break;
		case 4098:// threads
			// Built once over the shared list and reused on later loads.
			if (threadAdapter == null) {
				threadAdapter = new ProfileTopicAdapter(this, threads);
			}
			if (firstLoad) {
				firstLoad = false;
				listView.setAdapter(threadAdapter);
			} else {
				threadAdapter.notifyDataSetChanged();
			}
			break;
		case 4099:// posts
			if (replyAdapter == null) {
				replyAdapter = new ProfileReplyAdapter(this, posts);
			}
			if (firstLoad) {
				firstLoad = false;
				listView.setAdapter(replyAdapter);
			} else {
				replyAdapter.notifyDataSetChanged();
			}
			break;
		// No more data: loading stops and a toast is shown, and the adapter and list stay
		// unchanged.
		case 4096:// no result
			listView.stopLoadMore();
			CommonUtils.showToast(this, R.string.no_more_data);
			break;
		case 4100:// groups
			if (groupAdapter == null) {
				groupAdapter = new GroupAdapter(this, groups, true);
			}
			if (firstLoad) {
				firstLoad = false;
				listView.setAdapter(groupAdapter);
			} else {
				groupAdapter.notifyDataSetChanged();
			}
			break;
		case 4101:// follows
			if (followAdapter == null) {
				followAdapter = new ProfileUserAdapter(this, followList, 4);
			}
			if (firstLoad) {
				firstLoad = false;
				listView.setAdapter(followAdapter);
			} else {
				followAdapter.notifyDataSetChanged();
			}
			break;
		case 4102:// fans
			if (fansAdapter == null) {
				fansAdapter = new ProfileUserAdapter(this, fansList, 5);
			}
			if (firstLoad) {
				firstLoad = false;
				listView.setAdapter(fansAdapter);
			} else {
				fansAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	/**
	 * The loaders only build a JSON body and hand it to ActivityStack with a callback holding this
	 * activity, and a JSONException is only printed. Each one is synchronized on the activity.
	 */
	private synchronized void loadUserInfo(final String userId) {
		try {
			JSONObject json = new JSONObject();
			json.put("session", AppContext.sessionId);
			json.put("userId", userId);
			ActivityStack.sendRequestWithLoading(ApiUrls.profileUrl, json, new ProfileLoadCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private synchronized void loadThreads(String offset, String userId) {
		try {
			JSONObject json = new JSONObject();
			json.put("session", AppContext.sessionId);
			json.put("offset", offset);
			json.put("userId", userId);
			ActivityStack.sendRequestWithLoading(ApiUrls.myThreadListUrl, json, new ThreadsCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private synchronized void loadPosts(String offset, String userId) {
		try {
			JSONObject json = new JSONObject();
			json.put("session", AppContext.sessionId);
			json.put("offset", offset);
			json.put("userId", userId);
			json.put("device", 2);
			ActivityStack.sendRequestWithLoading(ApiUrls.postUserListUrl, json, new PostsCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private synchronized void loadFans(String offset, String userId) {
		try {
			JSONObject json = new JSONObject();
			json.put("session", AppContext.sessionId);
			json.put("offset", offset);
			json.put("userId", userId);
			ActivityStack.sendRequestWithLoading(ApiUrls.fansUrl, json, new FansCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private synchronized void loadFollows(String offset, String userId) {
		try {
			JSONObject json = new JSONObject();
			json.put("session", AppContext.sessionId);
			json.put("offset", offset);
			json.put("userId", userId);
			ActivityStack.sendRequestWithLoading(ApiUrls.followUrl, json, new FollowListCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Is_follow "0" means not yet followed, so the add URL is used; any other value unfollows. The
	 * chosen URL is also given to FollowButtonCallback.
	 */
	private synchronized void toggleFollow(final User user){
		final String url;
		if ("0".equals(user.getIs_follow())) {
			url = ApiUrls.addFollowUrl;
		} else {
			url = ApiUrls.unFollowUrl;
		}

		try {
			JSONObject json = new JSONObject();
			json.put("session", AppContext.sessionId);
			
			json.put("followUserId", user.getId());
			ActivityStack.sendRequestWithLoading(url, json, new FollowButtonCallback(this, url));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Public so code outside the activity can unfollow a user; countType is handed unchanged to
	 * UnfollowCallback.
	 */
	public final void unfollowUser(int countType, String userId) {
		try {
			JSONObject json = new JSONObject();
			json.put("session", AppContext.sessionId);
			json.put("followUserId", userId);
			ActivityStack.sendRequestWithLoading(ApiUrls.unFollowUrl, json, new UnfollowCallback(this, countType));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counterpart of unfollowUser using addFollowUrl; countType goes unchanged to FollowCallback.
	 */
	public final void followUser(int countType, String userId) {
		try {
			JSONObject json = new JSONObject();
			json.put("session", AppContext.sessionId);
			json.put("followUserId", userId);
			ActivityStack.sendRequestWithLoading(ApiUrls.addFollowUrl, json, new FollowCallback(this, countType));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * For another user the edit button becomes a follow or followed toggle and the
	 * change-background button is hidden. For one's own profile it shows the pen and the
	 * background button is active.
	 */
	final void updateFollowButton(User user) {
		if (!isCurrentUser(user)) {
			if (user.getIs_follow().equals("0")) {
				ivEdit.setBackgroundResource(R.drawable.follow);
				tvEdit.setText("关注她");
			} else {
				ivEdit.setBackgroundResource(R.drawable.followed);
				tvEdit.setText("已关注");
			}
			llChange.setVisibility(View.GONE);
			// The listener is removed as well as hidden, so the gone button cannot start the
			// background chooser.
			llChange.setOnClickListener(null);
		} else {
			llChange.setVisibility(View.VISIBLE);
			llChange.setOnClickListener(this);
			ivEdit.setBackgroundResource(R.drawable.icon_pen);
			tvEdit.setText("编辑");
		}
	}
}
