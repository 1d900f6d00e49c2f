/*
 * Turns a list of Posts into list rows, each showing the reply text, the name of its group and how
 * long ago it was created. A row view is inflated only when none is offered for reuse, and its
 * holder is stored in the view's tag so recycled rows skip the findViewById lookups.
 */
package com.zentelix.liangma.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.model.Posts;
import com.zentelix.liangma.util.FormatUtils;

import java.util.List;

public final class ProfileReplyAdapter extends BaseAdapter {

	private List<Posts> posts;
	private Context context;
	
	public ProfileReplyAdapter(Context context,List<Posts> posts){
		this.context = context;
		// The list is kept by reference, not copied, so getCount and getView always read the
		// caller's current contents.
		this.posts = posts;
	}
	
	@Override
	public final int getCount() {
		return posts.size();
	}

	@Override
	public final Object getItem(int position) {
		return posts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is simply the position, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		ProfileReplyViewHolder holder;
		if(convertView == null){
			holder = new ProfileReplyViewHolder();
			convertView = View.inflate(context, R.layout.list_item_profile_replay,null);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.groupName = (TextView) convertView.findViewById(R.id.tv_group_name);
			holder.postTime = (TextView) convertView.findViewById(R.id.tv_post_time);
			convertView.setTag(holder);
		}else {
			holder = (ProfileReplyViewHolder)convertView.getTag();
		}
		
		Posts post = (Posts)getItem(position);
		holder.content.setText(post.getContent());
		// getGroupName falls back to a fixed label when the id is null or no group outside type 0
		// matches it.
		holder.groupName.setText(AppContext.getGroupName(post.getGroup_id()));
		holder.postTime.setText(FormatUtils.getTimeAgo(post.getCreate_time()));
		
		return convertView;
	}

}
