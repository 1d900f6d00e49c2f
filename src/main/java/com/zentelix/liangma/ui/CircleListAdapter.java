/*
 * Feeds an expandable list from the activity's categories and groupsByCategory, with one group row
 * per category and that category's circles as its children. Row views are recycled through
 * convertView, and a holder kept as each row's tag means views are looked up only when a row is
 * first inflated. Each child's mark button sends its clicks back to the activity, and its icon
 * shows whether AppContext treats that circle as a default group. The adapter keeps no data of its
 * own and reads the activity's lists on every call.
 */
package com.zentelix.liangma.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.model.Group;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.net.http.NetworkUtil;

final class CircleListAdapter extends BaseExpandableListAdapter {
    private AddCircleActivity activity;

    CircleListAdapter(AddCircleActivity addCircleActivity) {
        this.activity = addCircleActivity;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        View itemView;
        ChildViewHolder childViewHolder;
        // A fresh row is inflated and its views looked up once. A recycled row reuses the holder
        // from its tag, so every row this adapter hands out must carry a ChildViewHolder tag.
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            itemView = this.activity.getLayoutInflater().inflate(R.layout.circle_child_item, null);
            childViewHolder.titleView = (TextView) itemView.findViewById(R.id.tv_child_title);
            childViewHolder.iconView = (ImageView) itemView.findViewById(R.id.img_circle_child);
            childViewHolder.groupMarkView = (ImageView) itemView.findViewById(R.id.img_circle_isgroup);
            itemView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
            itemView = convertView;
        }
        // the tag carries "group:child" so the activity's click handler can find the item
        childViewHolder.groupMarkView.setTag(new StringBuilder(String.valueOf(groupPosition)).append(":").append(childPosition).toString());
        childViewHolder.groupMarkView.setOnClickListener(this.activity);
        // Circle lists sit one entry above their category: group 0 reads entry 1 of
        // groupsByCategory, and group 2 reads entry 3. getChildrenCount uses the same offset, so
        // the two must change together.
        Group group = this.activity.groupsByCategory.get(groupPosition + 1).get(childPosition);
        childViewHolder.titleView.setText(group.getName());
        // The icon URL is the static base URL with the group's icon path appended.
        NetworkUtil.imageLoader.displayImage(new StringBuilder(String.valueOf(ApiUrls.staticBaseUrl)).append(group.getIcon()).toString(), childViewHolder.iconView, NetworkUtil.defaultDisplayOptions(), NetworkUtil.listener);
        // Both branches set an icon on every bind, because a recycled row may still show the icon
        // from the circle it held before.
        if (AppContext.isDefaultGroup(group.getId())) {
            childViewHolder.groupMarkView.setImageResource(R.drawable.circle_reduce);
        } else {
            childViewHolder.groupMarkView.setImageResource(R.drawable.circle_add);
        }
        return itemView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // This uses the same offset of one as getChildView, so category i needs an entry at i + 1
        // or the lookup fails.
        return this.activity.groupsByCategory.get(groupPosition + 1).size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public final int getGroupCount() {
        // Groups are counted from categories, while children are read from groupsByCategory, so
        // the two collections must stay in step.
        return this.activity.categories.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        View itemView;
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            itemView = this.activity.getLayoutInflater().inflate(R.layout.circle_group_item, null);
            groupViewHolder.titleView = (TextView) itemView.findViewById(R.id.tv_group_title);
            groupViewHolder.indicatorView = (ImageView) itemView.findViewById(R.id.img_group_indicater);
            itemView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
            itemView = convertView;
        }
        groupViewHolder.titleView.setText(this.activity.categories.get(groupPosition).getName());
        // The indicator is reset on every bind for the same reason as the mark icon, since a
        // recycled header may still carry the other state.
        if (isExpanded) {
            groupViewHolder.indicatorView.setImageResource(R.drawable.indicator_down);
        } else {
            groupViewHolder.indicatorView.setImageResource(R.drawable.indicator_right);
        }
        return itemView;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
