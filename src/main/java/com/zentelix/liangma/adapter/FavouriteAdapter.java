/*
 * Backs the favourites list. Each row shows a thread's author avatar and nickname, a baby-status
 * text and icon, the title, a relative creation time, and a delete icon that appears only in
 * delete mode. Row views are found once and cached in a FavouriteViewHolder stored as the view
 * tag. In delete mode each delete icon carries its row position as its tag and sends clicks to the
 * owning FavouriteActivity, which acts as the click listener; tapping an avatar opens the author's
 * profile through FavouriteAuthorClickListener, which reads this adapter's context field.
 */
package com.zentelix.liangma.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.model.Threads;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.ui.profile.FavouriteActivity;
import com.zentelix.liangma.util.FormatUtils;
import com.zentelix.liangma.wigets.RoundedImageView;
import com.zentenix.emojicon.view.EmojiconTextView;

import java.util.List;

public final class FavouriteAdapter extends BaseAdapter {

	private FavouriteActivity activity;
	private List<Threads> threads;
	/**
	 * Read on every getView call, so rows reflect a change to it only when they are next bound.
	 */
	private boolean deleteMode = false;
	/**
	 * The same object as activity; FavouriteAuthorClickListener uses it to start the profile
	 * screen.
	 */
	Context context;//context


	/**
	 * 设置删除模式
	 */
	public void setDeleteMode(boolean deleteMode) {
		this.deleteMode = deleteMode;
	}

	/**
	 * 是否删除模式
	 */
	public boolean isDeleteMode() {
		return deleteMode;
	}

	public FavouriteAdapter(FavouriteActivity activity, List<Threads> threads) {
		super();
		this.activity = activity;
		this.context = this.activity;
		this.threads = threads;
	}

	@Override
	public int getCount() {
		return threads.size();
	}

	@Override
	public Object getItem(int position) {
		return threads.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FavouriteViewHolder holder = null;
		if (convertView == null) {
			holder = new FavouriteViewHolder();
			convertView = View.inflate(context,
					R.layout.list_item_favourite, null);
			holder.avatarView = (RoundedImageView) convertView
					.findViewById(R.id.iv_thead_avarta); // 头像
			holder.titleView = (EmojiconTextView) convertView
					.findViewById(R.id.tv_thread_title); // 标题
			holder.nicknameView = (TextView) convertView
					.findViewById(R.id.tv_thread_author); // 作者昵称
			holder.sexIconView = (ImageView) convertView
					.findViewById(R.id.img_baby_sex); // 性别
			holder.babyStatusView = (TextView) convertView
					.findViewById(R.id.tv_thread_babystatus); // 状态
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_thread_time); // 时间
			holder.deleteIconView = (ImageView) convertView
					.findViewById(R.id.iv_delete); // 删除图标
			// 保存
			convertView.setTag(holder);
		} else {
			holder = (FavouriteViewHolder) convertView.getTag();
		}
		// 帖子
		Threads thread = threads.get(position);
		// 作者
		User author = thread.getAuthor();

		// 头像
		String avatarUrl = author.getAvatar();
		// An empty avatar string falls back to the bundled default image; a value without "://" is
		// treated as a path and prefixed with ApiUrls.avatarBaseUrl.
		if (avatarUrl.length() > 0) {
			if (!avatarUrl.contains("://")) {
				avatarUrl = ApiUrls.avatarBaseUrl + author.getAvatar();
			}
			NetworkUtil.imageLoader.displayImage(avatarUrl, holder.avatarView,
					NetworkUtil.defaultDisplayOptions(), NetworkUtil.listener);
		} else {
			holder.avatarView.setImageResource(R.drawable.avatar_default);
		}
		// A new listener on each bind, so a recycled row opens the profile of the author it now
		// shows.
		holder.avatarView.setOnClickListener(new FavouriteAuthorClickListener(this, author));

		// 性别 状态
		if ("0".equals("" + author.getBaby_birth_timestamp())
				&& "3".equals(author.getBaby_status())) { // 存在未育
			// A birth timestamp of 0 together with status "3" gets the generic icon and the
			// unselected-status text instead of a formatted status.
			holder.sexIconView.setBackgroundResource(R.drawable.status);
			holder.babyStatusView.setText("状态未选");
		} else {
			holder.babyStatusView.setText(FormatUtils.getStatusText(
					author.getBaby_status(), author.getBaby_birth_timestamp())); // 状态文字

			// 状态图标
			switch (Integer.valueOf(author.getBaby_status())) {
				// Only status 3 gets a gendered icon: gender "0" picks the girl drawable and any
				// other value the boy drawable. Integer.valueOf throws if the status is not
				// numeric.
				case 3: {
					if (author.getBaby_gender().equals("0")) {
						// 女
						holder.sexIconView
								.setBackgroundResource(R.drawable.post_girl_baby);
					} else {
						holder.sexIconView
								.setBackgroundResource(R.drawable.post_boy_baby);
					}
				}
				break;
				default:
					holder.sexIconView.setBackgroundResource(R.drawable.status);
					break;
			}
		}

		// 标题
		holder.titleView.setText(thread.getTitle());

		// 删除图标
		if (deleteMode) {
			System.out.println("isDelete");
			holder.deleteIconView.setVisibility(View.VISIBLE);
			// The row position travels on the icon's tag, so the activity's single click handler
			// can tell which row was tapped.
			holder.deleteIconView.setTag(position);
			holder.deleteIconView.setOnClickListener(this.activity);

		} else {
			// INVISIBLE keeps the icon's space, so the row layout does not shift when delete mode
			// toggles; clearing the listener stops a recycled row from firing a delete click left
			// over from an earlier bind.
			holder.deleteIconView.setVisibility(View.INVISIBLE);
			holder.deleteIconView.setOnClickListener(null);
		}
		holder.nicknameView.setText(author.getNickname());
		// 时间
		holder.timeView.setText(FormatUtils.getTimeAgo(thread
				.getCreate_time()));
		return convertView;
	}

}
