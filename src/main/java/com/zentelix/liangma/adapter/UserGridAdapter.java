/*
 * Fills a grid of users from grid_item_telent, each cell showing an avatar, a nickname, a baby
 * status line and a status icon. Cells are recycled through a UserViewHolder kept in the view tag.
 * Every bind sets the status text and the icon background in all branches, so a reused cell never
 * keeps a previous user's values.
 */
package com.zentelix.liangma.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.util.FormatUtils;

import java.util.List;

public final class UserGridAdapter extends BaseAdapter {

	private Context context;

	private List<User> users;

	public UserGridAdapter(Context context, List<User> users) {
		super();
		this.context = context;
		this.users = users;

		Resources resources = context.getResources();

		resources.getDrawable(R.drawable.avatar_default);
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder = null;

		User user = users.get(position);

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.grid_item_telent, null);
			holder = new UserViewHolder();
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.iv_avater);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.babyStatus = (TextView) convertView
					.findViewById(R.id.tv_baby_status);
			holder.sex = (ImageView) convertView.findViewById(R.id.img_baby_sex);

			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}

		String avatarUrl = user.getAvatar();
		// A value without "://" is treated as a path under avatarBaseUrl and prefixed with it.
		if (!avatarUrl.contains("://")) {
			avatarUrl = ApiUrls.avatarBaseUrl + user.getAvatar();
		}

		NetworkUtil.imageLoader.displayImage(avatarUrl, holder.avatar,
				NetworkUtil.defaultDisplayOptions(), NetworkUtil.listener);
		holder.name.setText(user.getNickname());
		
        // A birth timestamp whose string form is "0", together with status "3", counts as not yet
        // chosen. The cell then shows a fixed label with the generic status icon instead of
        // formatted text.
        if ("0".equals(user.getBaby_birth_timestamp() + "") && "3".equals(user.getBaby_status())) {
            System.out.println("jinru-getNickname=="+user.getNickname());
            System.out.println("jinru-getBaby_birth_timestamp=="+user.getBaby_birth_timestamp());
            System.out.println("jinru-getBaby_status=="+user.getBaby_status());
            
            holder.sex.setBackgroundResource(R.drawable.status);
            holder.babyStatus.setText("状态未选");
          } else {
            holder.babyStatus
                .setText(FormatUtils.getStatusText(user.getBaby_status(), user.getBaby_birth_timestamp()));
            // The status must be an integer string, or Integer.valueOf throws
            // NumberFormatException. Status 3 picks the girl icon for gender "0" and the boy icon
            // for anything else. All other statuses use the generic icon.
            switch (Integer.valueOf(user.getBaby_status())) {
              case 3:
                if (user.getBaby_gender().equals("0")) {
                	holder.sex.setBackgroundResource(R.drawable.post_girl_baby);
                } else {
                	holder.sex.setBackgroundResource(R.drawable.post_boy_baby);
                }
                break;
              default:
                holder.sex.setBackgroundResource(R.drawable.status);
                break;
            }
          }
		return convertView;
	}

}
