package com.zentelix.liangma.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.model.Threads;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.util.FormatUtils;
import com.zentelix.liangma.wigets.RoundedImageView;
import com.zentenix.emojicon.view.EmojiconTextView;

import java.util.List;

/**
 * Adapter for a plain list of threads, one row per entry in the list it was given. Rows are
 * recycled through a HotPostViewHolder kept as the view tag.
 */
public final class HotPostAdapter extends BaseAdapter {

    private List<Threads> threads;

    private Context context;

    private SpannableString placeholderSpan;

    public HotPostAdapter(Context context, List<Threads> threads) {
        this.context = context;
        this.threads = threads;
    }

    @Override
    public final int getCount() {
        // Reads the list it was given at each call, so changes the caller makes to that list
        // appear after notifyDataSetChanged().
        return threads.size();
    }

    @Override
    public final Object getItem(int position) {
        return threads.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the row position, so it stays stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        HotPostViewHolder holder;
        // Views are looked up only when a row is first inflated. Recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_hotpost, null);
            holder = new HotPostViewHolder();
            holder.avatarView = (RoundedImageView) convertView
                    .findViewById(R.id.iv_thead_avarta);
            holder.nicknameView = (TextView) convertView
                    .findViewById(R.id.tv_nickname);
            holder.timelineView = (TextView) convertView
                    .findViewById(R.id.tv_timeline);
            holder.titleView = (EmojiconTextView) convertView
                    .findViewById(R.id.tv_title);
            holder.groupView = (TextView) convertView
                    .findViewById(R.id.tv_group);
            holder.postsView = (TextView) convertView.findViewById(R.id.tv_posts);
            convertView.setTag(holder);
        } else {
            holder = (HotPostViewHolder) convertView.getTag();
        }

        Threads t = threads.get(position);
        User author = t.getAuthor();
        String path=author.getAvatar();
        if(path.length()>0){
        	 if(!path.contains("://")){
    			path=ApiUrls.avatarBaseUrl+path;
    		}
        	 NetworkUtil.imageLoader.displayImage(path, holder.avatarView, NetworkUtil.defaultDisplayOptions(), NetworkUtil.listener);
		}else{
			holder.avatarView.setImageResource(R.drawable.avatar_default);
		}
        String isPhoto = t.getIs_photo();
		String isDigest = t.getIs_digest();
		String isStick = t.getStick();
		String isHot= t.getIs_hot();
		//clear span
		holder.titleView.setText("");
		placeholderSpan = new SpannableString("1");
		// Each flag equal to "1" adds one icon. The ImageSpan covers the single placeholder
		// character "1" (range 0 to 1), so the icon is drawn instead of the text. Icons follow the
		// order photo, stick, hot, digest.
		if ("1".equals(isPhoto)) {
			ImageSpan span = new ImageSpan(this.context,R.drawable.icon_with_picture);
			placeholderSpan.setSpan(span, 0, "1".length(), 0);
			holder.titleView.append(placeholderSpan);
		}
		if ("1".equals(isStick)) {
			ImageSpan span = new ImageSpan(this.context,R.drawable.icon_stick);
			placeholderSpan.setSpan(span, 0, "1".length(), 0);
			holder.titleView.append(placeholderSpan);
		}
		if ("1".equals(isHot)) {
			ImageSpan span = new ImageSpan(this.context,R.drawable.icon_thread_hot);
			placeholderSpan.setSpan(span, 0, "1".length(), 0);
			holder.titleView.append(placeholderSpan);
		}
		if ("1".equals(isDigest)) {
			ImageSpan span = new ImageSpan(this.context,R.drawable.icon_thread_digest);
			placeholderSpan.setSpan(span, 0, "1".length(), 0);
			holder.titleView.append(placeholderSpan);
		}
		 holder.titleView.append(t.getTitle());
        holder.nicknameView.setText(author.getNickname());
        // Shows the time relative to the thread's last post, not to when it was created.
        holder.timelineView.setText(FormatUtils.getTimeAgo(t.getLast_post_time()));
        holder.groupView.setText(AppContext.getGroupName(t.getGroup_id()));
        holder.postsView.setText(t.getPosts());
        
        return convertView;
    }
}
