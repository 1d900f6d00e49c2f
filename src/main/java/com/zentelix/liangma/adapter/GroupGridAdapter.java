/*
 * Supplies grid cells for a list of groups, each cell showing the group's name and an icon loaded
 * from the static base URL plus the group's icon path, with icon_default as the placeholder. It
 * inflates a new cell on every getView call rather than reusing convertView, and positions index
 * straight into the list given to the constructor.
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
import com.zentelix.liangma.model.Group;
import com.zentelix.liangma.net.http.NetworkUtil;

import java.util.List;

public final class GroupGridAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes the caller makes to this list show up on the next redraw.
     */
    private List<Group> groups;

    private Context context;

    public GroupGridAdapter(Context context, List<Group> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public final int getCount() {
        return groups.size();
    }

    @Override
    public final Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Group group = groups.get(position);
        View view = View.inflate(context, R.layout.grid_item_share, null);

        ImageView icon = (ImageView) view.findViewById(R.id.iv_share_item);
        TextView text = (TextView) view.findViewById(R.id.tv_share_item);
        // The icon path is appended to staticBaseUrl as is, so it is expected to be relative.
        NetworkUtil.imageLoader.displayImage(ApiUrls.staticBaseUrl + group.getIcon(), icon,
                NetworkUtil.displayOptions(R.drawable.icon_default), NetworkUtil.listener);
        text.setText(group.getName());
        return view;
    }
}
