/*
 * Lays out the home page as one list: a count row, a thread section header, one row per thread, a
 * group section header and, when there are groups, a horizontal grid of groups. getCount and
 * getView share the same position arithmetic, so any change to the row order has to be made in
 * both. Thread rows draw status icons as image spans in a separate view and pad the title with
 * spaces to leave room for them, using a text paint built once in the constructor. The group grid
 * uses a GroupGridAdapter created once, and taps on it go to GroupItemClickListener, which reads
 * the activity field.
 */
package com.zentelix.liangma.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.model.Group;
import com.zentelix.liangma.model.Threads;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.util.FormatUtils;
import com.zentelix.liangma.wigets.ScrollGridView;
import com.zentenix.emojicon.view.EmojiconTextView;

import java.util.List;

public final class HomeIndexAdapter extends BaseAdapter {

    private List<Threads> threads;

    /**
     * Package-visible so GroupItemClickListener can start activities from it.
     */
    Activity activity;

    private List<Group> groups;

    /**
     * Scratch span reused on each thread row; it is reset to a one-character "1" string before
     * icons are attached.
     */
    private SpannableString placeholderSpan;

    private String docNum;

    /**
     * Text paint from FormatUtils used to turn the icon strip's pixel width into a number of
     * spaces.
     */
    private Paint paint;

    private GroupGridAdapter groupAdapter;

    public HomeIndexAdapter(Activity activity, String docNum, List<Threads> threads, List<Group> groups) {
        this.activity = activity;
        this.threads = threads;
        this.docNum = docNum;
        this.groups = groups;
        groupAdapter = new GroupGridAdapter(activity, groups);
        paint = FormatUtils.createTextPaint(activity);
    }

    @Override
    public final int getCount() {
        int count = threads.size();
        // Two fixed rows before the threads, the group header after them, and the grid row only
        // when groups is non-empty; e.g. 5 threads and 2 groups give 9 rows (0 count, 1 header,
        // 2–6 threads, 7 group header, 8 grid).
        return count + 3 + (groups.size() > 0 ? 1 : 0);
    }

    @Override
    public final Object getItem(int position) {
        // Rows are never looked up by item or id, so both methods return placeholders.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        View v = null;

        if (position == 0) {
            v = View.inflate(activity, R.layout.list_item_doc, null);
            TextView tv = (TextView) v.findViewById(R.id.tv_doc_num);
            tv.setText(docNum);

        } else if (position == 1) {
            v = View.inflate(activity, R.layout.layout_index_category, null);
            TextView tv = (TextView) v.findViewById(R.id.tv_content);
            tv.setText(R.string.index_thread);

        } else if (position > 1 && position < threads.size() + 2) {
            Threads t = threads.get(position - 2);

            String isPhoto = t.getIs_photo();
            String isDigest = t.getIs_digest();
            String isStick = t.getStick();
            String isHot = t.getIs_hot();
            v = View.inflate(activity, R.layout.item_thread_index, null);
            ImageView iv = (ImageView) v.findViewById(R.id.iv_photo_thread);
            TextView iconsView = (TextView) v.findViewById(R.id.tv_img);
            EmojiconTextView tv = (EmojiconTextView) v.findViewById(R.id.tv_thread_title);
            placeholderSpan = new SpannableString(t.getTitle());
            TextView mSourceView = (TextView) v.findViewById(R.id.tv_favourite);
            TextView visitsView = (TextView) v.findViewById(R.id.tv_coment);
            TextView mTimeView = (TextView) v.findViewById(R.id.tv_time);
            placeholderSpan = new SpannableString("1");
            iconsView.setText("");
            String photo = t.getPhoto();
            if (photo != null && photo.length() > 0) {
                iv.setVisibility(View.VISIBLE);

                NetworkUtil.imageLoader.displayImage(ApiUrls.imageBaseUrl + t.getPhoto(), iv,
                        NetworkUtil.displayOptions(R.drawable.image_default), NetworkUtil.listener);

            } else {
                iv.setImageResource(R.drawable.image_default);

            }
            // Each enabled flag ("1") puts an image span over the one-character placeholder and
            // appends it, so the icon strip shows up to four icons in photo, stick, hot, digest
            // order.
            if ("1".equals(isPhoto)) {
                ImageSpan span = new ImageSpan(activity, R.drawable.icon_with_picture);
                placeholderSpan.setSpan(span, 0, "1".length(), 0);
                iconsView.append(placeholderSpan);

            }
            if ("1".equals(isStick)) {
                ImageSpan span = new ImageSpan(activity, R.drawable.icon_stick);
                placeholderSpan.setSpan(span, 0, "1".length(), 0);
                iconsView.append(placeholderSpan);

            }
            if ("1".equals(isHot)) {
                ImageSpan span = new ImageSpan(activity, R.drawable.icon_thread_hot);
                placeholderSpan.setSpan(span, 0, "1".length(), 0);
                iconsView.append(placeholderSpan);
            }
            if ("1".equals(isDigest)) {
                ImageSpan span = new ImageSpan(activity, R.drawable.icon_thread_digest);
                placeholderSpan.setSpan(span, 0, "1".length(), 0);
                iconsView.append(placeholderSpan);

            }
            // Measured unconstrained so getMeasuredWidth gives the full width of the appended
            // icons even before the row is laid out.
            iconsView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.UNSPECIFIED);
            // The title is prefixed with this many spaces so its text starts past the icon strip;
            // no flags leave the strip empty and the count comes from FormatUtils.getSpaceCount
            // for that width.
            int spaceCount = FormatUtils.getSpaceCount(paint, iconsView.getMeasuredWidth());
            String str = "";
            for (int i = 0; i < spaceCount; i++) {
                str += " ";
            }
            tv.setText(str + t.getTitle());
            // The group name is looked up by id through AppContext, not from the groups list
            // passed in.
            mSourceView.setText("来自 " + AppContext.getGroupName(t.getGroup_id()));
            visitsView.setText(t.getVisits() + "阅读");
            mTimeView.setText(FormatUtils.getTimeAgo(t.getCreate_time()));
        } else if (position == threads.size() + 2) {
            v = View.inflate(activity, R.layout.layout_index_category, null);
            TextView tv = (TextView) v.findViewById(R.id.tv_content);
            tv.setText(R.string.index_group);
        } else if (position == threads.size() + 3) {
            v = View.inflate(activity, R.layout.list_item_index_grid, null);
            ScrollGridView gview = (ScrollGridView) v.findViewById(R.id.gd_group);
            gview.setAdapter(groupAdapter);
            // 获取屏幕分辨率
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            float density = dm.density;
            // Widths are in density-scaled pixels from AppContext.myGroups.size(); e.g. 3 groups
            // at density 2.0 give allWidth 660 and itemWidth 200, room for three 200-pixel columns
            // plus two 30-pixel gaps.
            int allWidth = (int) (110 * AppContext.myGroups.size() * density);
            int itemWidth = (int) (100 * density);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            gview.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
            gview.setColumnWidth(itemWidth); // 设置列表项宽
            // The 30 here is raw pixels, not scaled by density.
            gview.setHorizontalSpacing(30); // 设置列表项水平间距
            gview.setStretchMode(GridView.NO_STRETCH);
            // One column per group so all groups sit on a single row and the grid scrolls sideways
            // within its fixed width.
            gview.setNumColumns(AppContext.myGroups.size()); // 设置列数量=列表集合数
            gview.setAdapter(groupAdapter); // 设置GridView适配器
            gview.setOnItemClickListener(new GroupItemClickListener(this));
        }

        return v;
    }
}
