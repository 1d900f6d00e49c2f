/*
 * Opens the thread screen for a tapped group in the home page's group grid. The tapped position
 * indexes AppContext.myGroups, so that list must line up with the grid's cells; the activity comes
 * from the owning HomeIndexAdapter.
 */
package com.zentelix.liangma.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.ui.thread.ThreadActivity_;

final class GroupItemClickListener implements AdapterView.OnItemClickListener {

    private HomeIndexAdapter adapter;

    GroupItemClickListener(HomeIndexAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        Intent intent = new Intent(adapter.activity,ThreadActivity_.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("group", AppContext.myGroups.get(position));
        intent.putExtras(bundle);
        // isGroupMember is derived from AppContext.isDefaultGroup for the tapped group's id and
        // passed alongside the serialized group.
        intent.putExtra("isGroupMember", AppContext.isDefaultGroup(AppContext.myGroups.get(position).getId()));
        adapter.activity.startActivity(intent);
    }
}
