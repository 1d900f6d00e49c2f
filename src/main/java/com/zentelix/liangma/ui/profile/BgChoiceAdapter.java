/*
 * Backs a list of background choices, one entry per id in activity.backgroundIds, with one
 * selection flag per entry that shows or hides its check mark. setSelected rewrites every flag and
 * refreshes the list, and getSelectedIndex reports the first flag that is set.
 */
package com.zentelix.liangma.ui.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zentelix.liangma.R;

final class BgChoiceAdapter extends BaseAdapter {
    private ProfileBgActivity activity;
    private boolean[] selected;

    public BgChoiceAdapter(ProfileBgActivity activity) {
        this.activity = activity;
        // The first entry starts selected, so backgroundIds must hold at least one id or this line
        // throws.
        this.selected = new boolean[activity.backgroundIds.length];
        this.selected[0] = true;
    }

    public final int getSelectedIndex() {
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                return i;
            }
        }
        // Reached only when no flag is set, for example after setSelected(5) on three entries,
        // which clears all three flags.
        return -1;
    }

    public final void setSelected(int pos) {
        for (int i = 0; i < selected.length; i++) {
            if (i == pos) {
                selected[i] = true;
            } else {
                selected[i] = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return activity.backgroundIds.length;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_gb_check, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_bg);
        ImageView checkView = (ImageView) convertView.findViewById(R.id.iv_check);

        // Recycled rows get their check visibility set on every call, so a stale check mark never
        // carries over to another position.
        int visibility = selected[position] ? View.VISIBLE : View.GONE;
        checkView.setVisibility(visibility);
        imageView.setBackgroundResource(activity.backgroundIds[position]);
        return convertView;
    }
}
