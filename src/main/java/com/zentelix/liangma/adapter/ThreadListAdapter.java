/*
 * Backs a thread list. Each row shows the author's avatar, nickname and baby status, a strip of
 * small icons for photo, sticky, hot and digest threads, the title, the last post time and the
 * post count. The icons are image spans appended to one text view. The title is then padded with
 * enough spaces to clear that strip, counted with the text paint built in the constructor. Tapping
 * an avatar opens the author's profile through AuthorClickListener, which reads this adapter's
 * activity field.
 */
package com.zentelix.liangma.adapter;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.model.Threads;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.util.FormatUtils;
import com.zentelix.liangma.wigets.RoundedImageView;
import com.zentenix.emojicon.view.EmojiconTextView;

import java.util.List;

public final class ThreadListAdapter extends BaseAdapter {

	private List<Threads> threads;//数据源
	/**
	 * Package-visible so AuthorClickListener can build and start the profile intent from it.
	 */
	BaseActivity activity;
	/**
	 * Built once from the activity and used only to turn the icon strip's pixel width into a
	 * number of spaces.
	 */
	private Paint paint; //画笔
	/**
	 * A one-character placeholder, recreated on each bind, that carries each icon span as it is
	 * appended.
	 */
	private SpannableString iconSpan;//自定义icon


	public ThreadListAdapter(BaseActivity activity, List<Threads> threads) {
		super();
		this.activity = activity;
		this.threads = threads;
		paint = FormatUtils.createTextPaint(activity);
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

		ThreadViewHolder holder = null;
		final Threads thread = threads.get(position);
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.list_item_thread,
					null);
			holder = new ThreadViewHolder();
			// 找控件
			holder.avatarView = (RoundedImageView) convertView
					.findViewById(R.id.iv_thead_avarta); // 头像
			holder.nicknameView = (TextView) convertView
					.findViewById(R.id.tv_thread_author); // 作者
			holder.sexIconView = (ImageView) convertView
					.findViewById(R.id.img_baby_sex); // 性别

			holder.babyStatusView = (TextView) convertView
					.findViewById(R.id.tv_thread_babystatus); // 状态
			holder.iconsView = (TextView) convertView.findViewById(R.id.tv_img); // 标题前的icon
			holder.titleView = (EmojiconTextView) convertView
					.findViewById(R.id.tv_thread_title); // 标题
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_thread_time); // 时间
			holder.postCountView = (TextView) convertView
					.findViewById(R.id.tv_thread_post); // 消息量
			// 保存
			convertView.setTag(holder);
		} else {
			holder = (ThreadViewHolder) convertView.getTag();
		}

		// 作者
		final User author = thread.getAuthor();
		holder.nicknameView.setText(author.getNickname());

		// 头像
		String avatarUrl = author.getAvatar();
		// An empty avatar string shows the bundled default; a value without "://" is prefixed with
		// ApiUrls.avatarBaseUrl.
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
		holder.avatarView.setOnClickListener(new AuthorClickListener(this,author));

		// 性别 状态
		if ("0".equals("" + author.getBaby_birth_timestamp())
				&& "3".equals(author.getBaby_status())) { // 存在未育
			// A birth timestamp of 0 with status "3" shows the generic icon and the
			// unselected-status text.
			holder.sexIconView.setBackgroundResource(R.drawable.status);
			holder.babyStatusView.setText("状态未选");
		} else {
			holder.babyStatusView.setText(FormatUtils.getStatusText(
					author.getBaby_status(), author.getBaby_birth_timestamp())); // 状态文字

			// 状态图标
			switch (Integer.valueOf(author.getBaby_status())) {
				// Only status 3 gets a gendered icon: gender "0" gives the girl drawable and any
				// other value the boy drawable. A non-numeric status makes Integer.valueOf throw.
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

		// 获取Threads各属性特征值 1:可以显示此图标 0:不显示
		String is_image = thread.getIs_photo();// 是否有图片
		String is_jinghua = thread.getIs_digest();// 是否为精华
		String is_zhiding = thread.getStick();// 是否为置顶
		String is_hot = thread.getIs_hot();// 是否为热帖
		//初始化icon
		iconSpan = new SpannableString("1");
		// Cleared first because a recycled row still holds the previous thread's icons.
		holder.iconsView.setText("");
		// Icons are appended in a fixed order: photo, sticky, hot, digest. Because the check is
		// "1".equals(flag), a null flag hides its icon just as "0" does.
		if ("1".equals(is_image)) {
			ImageSpan span = new ImageSpan(activity,
					R.drawable.icon_with_picture);
			iconSpan.setSpan(span, 0, 1, 0);
			holder.iconsView.append(iconSpan);

		}

		if ("1".equals(is_zhiding)) {
			ImageSpan span = new ImageSpan(activity, R.drawable.icon_stick);
			iconSpan.setSpan(span, 0, 1, 0);
			holder.iconsView.append(iconSpan);

		}

		if ("1".equals(is_hot)) {
			ImageSpan span = new ImageSpan(activity, R.drawable.icon_thread_hot);
			iconSpan.setSpan(span, 0, 1, 0);
			holder.iconsView.append(iconSpan);

		}

		if ("1".equals(is_jinghua)) {
			ImageSpan span = new ImageSpan(activity, R.drawable.icon_thread_digest);
			iconSpan.setSpan(span, 0, 1, 0);
			holder.iconsView.append(iconSpan);
		}

		// 标题
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		holder.iconsView.measure(w, View.MeasureSpec.UNSPECIFIED);
		int wd = holder.iconsView.getMeasuredWidth();
		// FormatUtils.getSpaceCount converts that pixel width into a count of spaces for this
		// paint.
		int spaceNum = FormatUtils.getSpaceCount(paint, wd);
		String prefix = ""; // 填补空格
		for (int i = 0; i < spaceNum; i++) {
			prefix += " ";
		}
		// The spaces go before the title, so its text starts after the width taken by the icon
		// strip.
		holder.titleView.setText(prefix + thread.getTitle());

		// 时间
		holder.timeView.setText(FormatUtils.getTimeAgo(thread
				.getLast_post_time()));

		// 留言量
		holder.postCountView.setText(thread.getPosts());

		return convertView;
	}


}
