/*
 * Binds ServerGroupFragment's list and refresh views to the server-group layout and completes its
 * setup. onCreate registers the notifier, and onViewCreated fires it. onViewChanged then assigns
 * the two views, attaches the item listener and calls setupViews.
 */
package com.zentelix.liangma.ui.group;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zentelix.liangma.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ServerGroupViewsFragment extends ServerGroupFragment implements HasViews, OnViewChangedListener
{
  private View rootView;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.swipeRefresh = ((SwipeRefreshLayout)hasViews.findViewById(R.id.swipe_container));
    this.listView = ((ListView)hasViews.findViewById(R.id.lv_group));

    AdapterView groupListView = (AdapterView)hasViews.findViewById(R.id.lv_group);
    if (groupListView != null) {
      groupListView.setOnItemClickListener(new ServerGroupItemClickListener(this));
    }
    // Called last because setupViews sets the refresh listener and adapter on swipeRefresh and
    // listView, which are only assigned above.
    setupViews();
  }

  @Override
  public final View findViewById(int id)
  {
    // Returns null until onCreateView stores the root view.
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(id);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // Keeps this fragment's notifier current only while super.onCreate runs, then restores the
    // previous one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Inflates the server-group layout when the superclass returns no view.
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.fragment_servergroup, container, false);
    }
    return this.rootView;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
}
