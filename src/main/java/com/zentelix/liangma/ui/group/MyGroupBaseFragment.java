/*
 * Shows AppContext.favoriteGroups in a drag-sortable list inside a pull-to-refresh layout. A
 * pull-down asks the parent GroupTabFragment to reload, a tap opens that group's threads, and a
 * drop moves the group within favoriteGroups itself. onResume wires the listeners and runs
 * AppContext.reloadFavoriteGroups once after GroupTabCallback sets sReloadGroups.
 */
package com.zentelix.liangma.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.GroupAdapter;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseFragment;
import com.zentelix.liangma.ui.thread.ThreadActivity_;
import com.zentelix.liangma.wigets.GroupDragSortListView;
import com.zentelix.liangma.wigets.GroupDragSortListView.DragActionListener;
import com.mobeta.android.dslv.DragSortListView.DropListener;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_my_group)
public class MyGroupBaseFragment extends BaseFragment
		implements OnRefreshListener, DragActionListener, DropListener {
	String logTag = "MyGroupFragment";

	@ViewById
	SwipeRefreshLayout refreshLayout;
	@ViewById
	GroupDragSortListView groupList;

	private GroupAdapter adapter;

	/** 拖放结束时把小组移到放下的位置 */
	private DropListener dropListener = this;

	@Override
	public void onRefresh() {
		// The parent fragment must be a GroupTabFragment, or this cast throws ClassCastException.
		final GroupTabFragment fragment = (GroupTabFragment) getParentFragment();
		fragment.refreshGroups(refreshLayout);
	}

	/**
	 * 打开所点小组的帖子列表
	 */
	@ItemClick(R.id.dslv_group)
	final void openGroupThread(int position) {
		Intent intent = new Intent(getActivity(), ThreadActivity_.class);
		Bundle bundle = new Bundle();
		// position indexes favoriteGroups directly; this matches the rows because the adapter was
		// given the same list.
		bundle.putSerializable("group", AppContext.favoriteGroups.get(position));
		intent.putExtras(bundle);
		intent.putExtra("isGroupMember",
				AppContext.isDefaultGroup(AppContext.favoriteGroups.get(
						position).getId()));
		startActivity(intent);
	}

	public MyGroupBaseFragment() {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Built once per instance over favoriteGroups itself, so each resume only needs
		// notifyDataSetChanged.
		if (needsFirstLoad) {
			adapter = new GroupAdapter(getActivity(),
					AppContext.favoriteGroups);
			needsFirstLoad = false;
		}

		if (groupList.getAdapter() == null) {
			groupList.setAdapter(adapter);
		}
		groupList.setDragActionListener(this);
		groupList.setDropListener(dropListener);

		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorScheme(R.color.holo_blue_bright,
				R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);

		// 首次进入时重新加载小组列表
		if (sReloadGroups) {
			// Cleared first, so the reload runs once per group-list reply even if this fragment
			// resumes again.
			sReloadGroups = false;
			AppContext.reloadFavoriteGroups();
		}
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void drop(int from, int to) {
		// remove returns the moved group and add inserts it at to; for example, [A,B,C] with from
		// 0 and to 2 becomes [B,C,A].
		AppContext.favoriteGroups.add(to, AppContext.favoriteGroups.remove(from));
		adapter.notifyDataSetChanged();
	}

	@Override
	public void startDrag() {
		// Pull-to-refresh is off during a drag, so dragging downward moves the item instead of
		// starting a reload.
		refreshLayout.setEnabled(false);

	}

	@Override
	public void endDrag() {
		refreshLayout.setEnabled(true);

	}


}
