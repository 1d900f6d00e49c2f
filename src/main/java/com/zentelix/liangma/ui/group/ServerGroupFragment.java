/*
 * Lists the groups of one type taken from AppContext and opens a group's thread screen on tap.
 * setListData copies the groups into the list only while needsFirstLoad is set. setupViews builds
 * the adapter over that same list the first time and then clears the flag, so data must be
 * supplied before the first view setup. Pull-to-refresh is handed to the parent GroupTabFragment.
 */
package com.zentelix.liangma.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.GroupAdapter;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseFragment;
import com.zentelix.liangma.model.Group;
import com.zentelix.liangma.ui.thread.ThreadActivity_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_servergroup)
public class ServerGroupFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener {

	@ViewById
	ListView listView;
	@ViewById
	SwipeRefreshLayout swipeRefresh;
	private GroupAdapter adapter;
	/**
	 * Passed to the adapter in setupViews and indexed by onGroupItemClick, so a row position in
	 * the list view is used directly as an index here.
	 */
	private List<Group> groups = new ArrayList<Group>();

	@AfterViews
	final void setupViews() {
		// Only the first setup builds the adapter; later view recreations reattach the same
		// adapter.
		if (this.needsFirstLoad) {
			this.adapter = new GroupAdapter(getActivity(), groups);
			this.needsFirstLoad = false;
		}
		this.swipeRefresh.setOnRefreshListener(this);
		this.swipeRefresh.setColorScheme(R.color.holo_blue_bright,
				R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);
		this.listView.setAdapter(adapter);
	}

	public final void setListData(int type) {
		// Once setupViews has cleared the flag, further calls add nothing.
		if (this.needsFirstLoad) {
			System.out.println("setListData=="+AppContext.groupsByType.get(type));
			System.out.println("setListData "+AppContext.groupsByType.get(type).size());
			groups.addAll(AppContext.groupsByType.get(type));
		}
	}

	@ItemClick(R.id.lv_group)
	final void onGroupItemClick(int position) {
		Intent intent = new Intent(getActivity(),ThreadActivity_.class);
		Bundle bundle = new Bundle();
		Group group = groups.get(position);
		bundle.putSerializable("group", groups.get(position));
		intent.putExtras(bundle);
		// The extra tells the thread screen whether AppContext counts this group's id as a default
		// group.
		intent.putExtra("isGroupMember", AppContext.isDefaultGroup(group.getId()));
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		// Requires this fragment to be nested inside a GroupTabFragment, or the cast fails; the
		// parent receives this fragment's refresh layout.
		GroupTabFragment groupTabFragment = (GroupTabFragment) getParentFragment();
		groupTabFragment.refreshGroups(swipeRefresh);
	}

}
