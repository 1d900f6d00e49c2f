/*
 * Works through the fragment lifecycle in a fixed order. onCreate registers this fragment with its
 * own view-change notifier, and onCreateView keeps the root view. onViewCreated then fires the
 * notifier, which calls onViewChanged to look up the refresh layout and group list. All lookups go
 * through findViewById, which searches only the kept root view.
 */
package com.zentelix.liangma.ui.group;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.wigets.GroupDragSortListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views of MyGroupBaseFragment once its view exists and routes taps on the group list to
 * openGroupThread.
 */
public final class MyGroupFragment extends MyGroupBaseFragment implements HasViews, OnViewChangedListener
{
  private View rootView;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.refreshLayout = ((SwipeRefreshLayout)hasViews.findViewById(R.id.swipe_container));
    this.groupList = ((GroupDragSortListView)hasViews.findViewById(R.id.dslv_group));

    AdapterView groupListView = (AdapterView)hasViews.findViewById(R.id.dslv_group);
    if (groupListView != null) {
      groupListView.setOnItemClickListener(new MyGroupItemClickListener(this));
    }
  }

  @Override
  public final View findViewById(int id)
  {
    // Before onCreateView has stored the root view every lookup returns null, which is why
    // onViewChanged checks for null before wiring the listener.
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(id);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // Makes this fragment's notifier current so the following registration and any made during
    // super.onCreate land on it; restoring the previous one afterwards leaves other components'
    // registrations untouched.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Falls back to inflating the group layout when the superclass supplies no view; attachToRoot
    // is false because the fragment manager adds the view to container itself.
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.fragment_my_group, container, false);
    }
    return this.rootView;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Runs onViewChanged now that findViewById can reach the new root view.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
}
