/*
 * Binds each Feeds entry to a row of the list_item_attention layout. A row shows the author's
 * avatar and nickname and the thread's group, title, optional photo, age, visit count and reply
 * count. Rows are recycled through a ThreadRowHolder kept in the view tag, so getView refills
 * every field on each call. Images load through the shared NetworkUtil loader, using one set of
 * display options built in the constructor.
 */
package com.zentelix.liangma.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.model.Feeds;
import com.zentelix.liangma.model.Threads;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.util.FormatUtils;
import com.zentelix.liangma.wigets.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zentenix.emojicon.view.EmojiconTextView;

import java.util.List;

public final class FeedsAdapter extends BaseAdapter {
	private Context context;
	private List<Feeds> feeds;
	private DisplayImageOptions options;

	public FeedsAdapter(Context context, List<Feeds> feeds) {
		super();
		this.context = context;
		this.feeds = feeds;
		// Built once here and reused for both the avatar and the thread photo, with the generic
		// image as the placeholder.
		options = NetworkUtil.displayOptions(R.drawable.image_default);
	}

	@Override
	public int getCount() {
		return feeds.size();
	}

	@Override
	public Object getItem(int position) {
		return feeds.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThreadRowHolder holder = null;

		// Only a fresh row inflates the layout and looks up its children; a recycled row reuses
		// the holder stored in its tag.
		if (convertView == null) {
			holder = new ThreadRowHolder();

			convertView = View.inflate(context,
					R.layout.list_item_attention, null);

			holder.avatarView = (RoundedImageView) convertView.findViewById(R.id.iv_attention_avatar);
			holder.nicknameView = (TextView) convertView.findViewById(R.id.tv_avatar_name);
			holder.groupNameView = (TextView) convertView.findViewById(R.id.tv_group_name);
			holder.titleView = (EmojiconTextView) convertView.findViewById(R.id.tv_title_name);
			holder.photoView = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.visitCountView = (TextView) convertView.findViewById(R.id.tv_viewer);
			holder.postCountView = (TextView) convertView.findViewById(R.id.tv_reply);
			convertView.setTag(holder);
		} else {
			holder = (ThreadRowHolder) convertView.getTag();
		}
		User author = feeds.get(position).getAuthor();
		Threads thread = feeds.get(position).getThread();
		
		String avatarUrl = author.getAvatar();
		// An empty avatar path shows the bundled default avatar instead; a value without "://" is
		// treated as a path under avatarBaseUrl and prefixed with it.
		if (avatarUrl.length() > 0) {
			if (!avatarUrl.contains("://")) {
				avatarUrl = ApiUrls.avatarBaseUrl + avatarUrl;
			}
			NetworkUtil.imageLoader.displayImage(avatarUrl, holder.avatarView, options, NetworkUtil.listener);
		} else {
			holder.avatarView.setImageResource(R.drawable.avatar_default);
		}
		holder.nicknameView.setText(author.getNickname());
		holder.groupNameView.setText(thread.getGroup_name());
		holder.titleView.setText(thread.getTitle());
		// Any is_photo value other than "0" shows the photo. Visibility is set in both branches
		// because a recycled row may carry the other state. For photo "abc" the request is
		// imageBaseUrl followed by "abc!160.jpg".
		if(!thread.getIs_photo().equals("0")){
			holder.photoView.setVisibility(View.VISIBLE);
			String fmt = "%s%s!160.jpg";
			String imageUrl = String.format(fmt, ApiUrls.imageBaseUrl,thread.getPhoto());
			NetworkUtil.imageLoader.displayImage(imageUrl, holder.photoView, options, NetworkUtil.listener);
		} else {
			holder.photoView.setVisibility(View.GONE);
		}

		holder.timeView.setText(FormatUtils.getTimeAgo(thread.getCreate_time()));
		holder.visitCountView.setText(thread.getVisits());
		holder.postCountView.setText(thread.getPosts());

		return convertView;
	}
	
}
