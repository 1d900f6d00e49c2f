/*
 * Builds the rows of the navigation drawer list: a profile header at row 0 followed by one row per
 * menu entry read from string and icon resource arrays. The header is filled from
 * AppContext.currentUser, and menu rows 2 and 4 can show a new-message marker driven by the flag
 * list passed in. getView inflates a fresh view on every call and never reuses convertView, so
 * each row is rebuilt from current state whenever the list redraws.
 */
package com.zentelix.liangma.adapter;

import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.ui.MainActivity;
import com.zentelix.liangma.util.FormatUtils;
import com.zentelix.liangma.wigets.CircleImageView;

import java.util.List;

public final class DrawerMenuAdapter extends BaseAdapter {
    private String[] menuTitles;

    private int[] menuIcons;

    private MainActivity activity;

    /**
     * Caller-owned list read on each getView; index 0 drives the marker on row 2 and index 1 the
     * marker on row 4.
     */
    private List<Boolean> newMsgFlags;

    public DrawerMenuAdapter(MainActivity activity, List<Boolean> newMsgFlags) {
        this.activity = activity;
        menuTitles = activity.getResources().getStringArray(R.array.drawer_menu);
        TypedArray ta = activity.getResources().obtainTypedArray(R.array.drawer_icon);
        // Icons are read at the same index as titles, so the two resource arrays pair up by
        // position; an icon entry with no resource yields id 0.
        menuIcons = new int[menuTitles.length];

        for (int i = 0; i < menuIcons.length; i++) {
            menuIcons[i] = ta.getResourceId(i, 0);
        }
        // The ids have already been copied into menuIcons, so the TypedArray can be released here
        // and is not touched again.
        ta.recycle();

        this.newMsgFlags = newMsgFlags;
    }

    @Override
    public final int getCount() {
        // One extra row for the header, so 5 titles give 6 rows, with menu entry i shown at row i
        // + 1.
        return menuTitles.length + 1;
    }

    @Override
    public final Object getItem(int position) {
        // Row 0 is the header and has no title.
        return position > 0 ? menuTitles[position - 1] : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        View v = null;
        // Header row: its views come from drawer_head, and an image, name and status are only set
        // when a user is logged in; otherwise the layout's defaults stay.
        if (position == 0) {
            v = View.inflate(activity, R.layout.drawer_head, null);
            TextView username = (TextView) v.findViewById(R.id.tv_avatar_name);
            CircleImageView avatar = (CircleImageView) v.findViewById(R.id.iv_drawer_avatar);
            TextView status = (TextView) v.findViewById(R.id.tv_avatar_babystatu);
            if(AppContext.currentUser!=null){
            	String path=AppContext.currentUser.getAvatar();
            	if(path!=null && path.length()>0){
            		// A relative avatar path gets the avatar base URL prefixed, e.g. "u/1.jpg"
            		// becomes avatarBaseUrl + "u/1.jpg"; anything containing "://" is used
            		// unchanged.
            		if (!path.contains("://")) {
            			path=ApiUrls.avatarBaseUrl+path;
            		}
            		NetworkUtil.imageLoader.displayImage(path, avatar, 
            				NetworkUtil.defaultDisplayOptions(), NetworkUtil.listener);
            	}else{
            		avatar.setImageResource(R.drawable.avatar_default);
            	}
            	
            	// Avatar taps go to MainActivity's own click handler.
            	avatar.setOnClickListener(activity);
            	username.setText(AppContext.currentUser.getNickname());
                status.setText(FormatUtils.getStatusText(AppContext.currentUser.getBaby_status(),
                        AppContext.currentUser.getBaby_birth_timestamp()));
            }
        } else {
            // Menu rows map back to array index position - 1, e.g. row 3 shows menuTitles[2] with
            // menuIcons[2].
            if (position > 0) {
                v = View.inflate(activity, R.layout.list_item_drawer_menu, null);
                v.findViewById(R.id.iv_menu_icon).setBackgroundResource(menuIcons[position - 1]);
                TextView label = (TextView) v.findViewById(R.id.tv_menu_laber);
                label.setText(menuTitles[position - 1]);
            }
            ImageView msg = (ImageView) v.findViewById(R.id.iv_new_msg);
            // Hidden by default so only rows 2 and 4 can ever show the marker, and only when the
            // flag list is non-empty.
            msg.setVisibility(View.INVISIBLE);
            if (this.newMsgFlags.size() > 0) {
                if (position == 2) {
                    if (this.newMsgFlags.get(0)) {
                        msg.setVisibility(View.VISIBLE);
                    } else {
                        msg.setVisibility(View.INVISIBLE);
                    }
                }
                if (position == 4) {
                    if (this.newMsgFlags.get(1)) {
                        msg.setVisibility(View.VISIBLE);

                    } else {
                        msg.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        return v;
    }
}
