/*
 * Renders a profile's thread list, one row per Threads item, with flag icons, title, group name,
 * relative time, favorite count and post count. For each row, getView places one image span for
 * each flag equal to "1" into the icon view and measures that view's natural width. It then turns
 * the width into a number of spaces with the shared paint, and those spaces go before the title so
 * the title starts past the icons. Rows are recycled through the holder kept in the view tag.
 */
package com.zentelix.liangma.adapter;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.model.Threads;
import com.zentelix.liangma.util.FormatUtils;
import com.zentenix.emojicon.view.EmojiconTextView;

import java.util.List;

public final class ProfileTopicAdapter extends BaseAdapter {

	private List<Threads> threads;
	private BaseActivity activity;
	private SpannableString placeholderSpan;
	private Paint paint;

	public ProfileTopicAdapter(BaseActivity activity, List<Threads> threads) {
		this.activity = activity;
		this.threads = threads;
		// The paint is made once per adapter and is passed to getSpaceCount to turn a pixel width
		// into a count of space characters.
		paint = FormatUtils.createTextPaint(this.activity);
	}

	@Override
	public final int getCount() {
		return threads.size();
	}

	@Override
	public final Object getItem(int position) {
		return threads.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// i and spaceString exist only to build the title padding below, and start from zero and
		// empty for each row.
		int i = 0;
		String spaceString = "";
		ProfileTopicViewHolder holder;
		if (convertView == null) {
			holder = new ProfileTopicViewHolder();
			convertView = View.inflate(activity, R.layout.list_item_profile_topic, null);
			holder.imageIcon = (TextView) convertView.findViewById(R.id.tv_img);
			holder.threadTitle = (EmojiconTextView) convertView.findViewById(R.id.tv_thread_title);
			holder.groupName = (TextView) convertView.findViewById(R.id.tv_group_name);
			holder.threadTime = (TextView) convertView.findViewById(R.id.tv_thread_time);
			holder.favoriteCount = (TextView) convertView.findViewById(R.id.tv_fav_count);
			holder.threadPost = (TextView) convertView.findViewById(R.id.tv_thread_post);
			convertView.setTag(holder);
		} else {
			holder = (ProfileTopicViewHolder) convertView.getTag();
		}

		Threads thread = threads.get(position);
		String isPhoto = thread.getIs_photo();
		String isDigest = thread.getIs_digest();
		String stick = thread.getStick();
		String isHot = thread.getIs_hot();

		// A fresh one-character string is made for each row; an ImageSpan on that character draws
		// the icon in place of the "1".
		placeholderSpan = new SpannableString("1");
		// The text is cleared first because a recycled view still holds the previous row's icons,
		// and append would add to them.
		holder.imageIcon.setText("");
		// A flag counts only when it is exactly "1"; null or any other value skips the icon. Icons
		// appear in the order photo, stick, hot, digest.
		if ("1".equals(isPhoto)) {
			ImageSpan imageSpan = new ImageSpan(activity, R.drawable.icon_with_picture);
			placeholderSpan.setSpan(imageSpan, 0, 1, 0);
			holder.imageIcon.append(placeholderSpan);
		}

		if ("1".equals(stick)) {
			ImageSpan imageSpan = new ImageSpan(activity, R.drawable.icon_stick);
			placeholderSpan.setSpan(imageSpan, 0, 1, 0);
			holder.imageIcon.append(placeholderSpan);
		}

		if ("1".equals(isHot)) {
			ImageSpan imageSpan = new ImageSpan(activity, R.drawable.icon_thread_hot);
			placeholderSpan.setSpan(imageSpan, 0, 1, 0);
			holder.imageIcon.append(placeholderSpan);
		}
		if ("1".equals(isDigest)) {
			ImageSpan imageSpan = new ImageSpan(activity, R.drawable.icon_thread_digest);
			placeholderSpan.setSpan(imageSpan, 0, 1, 0);
			holder.imageIcon.append(placeholderSpan);
		}

		// Measure with no width or height limit so the result is the icons' natural width.
		int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		holder.imageIcon.measure(w, View.MeasureSpec.UNSPECIFIED);
		// With no flag set the text is empty, so the measured width comes only from the view's own
		// padding or minimum size, if any.
		int width = holder.imageIcon.getMeasuredWidth();

		// pad the title with spaces so it starts after the icons
		int spaceNumber = FormatUtils.getSpaceCount(paint, width);
		// Example: if getSpaceCount returns 3, the loop adds three spaces and the title is shown
		// as "   " followed by the title text.
		while (i < spaceNumber) {
			spaceString += " ";
			i++;
		}
		// The whole text is set on every call, so padding left over from a recycled row is
		// replaced.
		holder.threadTitle.setText(spaceString + thread.getTitle());

		holder.groupName.setText(AppContext.getGroupName(thread.getGroup_id()));
		holder.threadTime.setText(FormatUtils.getTimeAgo(thread.getCreate_time()));
		holder.favoriteCount.setText(thread.getFavorite());
		holder.threadPost.setText(thread.getPosts());

		return convertView;
	}

}
