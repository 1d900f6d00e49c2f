/*
 * Binds SettingFragment's fields and row clicks to the settings layout, then records the host
 * activity and sets the action bar title. onCreate registers this fragment with a private notifier
 * while super.onCreate runs, and onCreateView keeps the root view. onViewCreated fires the
 * notifier so onViewChanged can resolve views through findViewById on that root.
 */
package com.zentelix.liangma.ui.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.ui.MainActivity;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingViewsFragment extends SettingFragment implements HasViews, OnViewChangedListener
{
  private View rootView;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // container is the view the share window is shown over.
    this.container = ((RelativeLayout)hasViews.findViewById(R.id.rl_setting));
    hasViews.findViewById(R.id.rl_mysettings);
    hasViews.findViewById(R.id.rl_leave_app);
    hasViews.findViewById(R.id.rl_currency);
    hasViews.findViewById(R.id.rl_mycollect);
    hasViews.findViewById(R.id.rl_mydata);
    hasViews.findViewById(R.id.rl_myfriends);
    this.signText = ((TextView)hasViews.findViewById(R.id.tv_is_sign));
    this.leaveAppText = ((TextView)hasViews.findViewById(R.id.tv_leave_app));
    this.creditsText = ((TextView)hasViews.findViewById(R.id.tv_profile_credits));
    hasViews.findViewById(R.id.rl_mypost);

    // Each of the seven rows gets its own listener class only when present in the layout;
    // MyDataClickListener and MyPostClickListener forward to onSettingClick, which switches on the
    // view id.
    View myDataView = hasViews.findViewById(R.id.rl_mydata);
    if (myDataView != null) {
      myDataView.setOnClickListener(new MyDataClickListener(this));
    }
    View myPostView = hasViews.findViewById(R.id.rl_mypost);
    if (myPostView != null) {
      myPostView.setOnClickListener(new MyPostClickListener(this));
    }
    View myCollectView = hasViews.findViewById(R.id.rl_mycollect);
    if (myCollectView != null) {
      myCollectView.setOnClickListener(new MyCollectClickListener(this));
    }
    View currencyView = hasViews.findViewById(R.id.rl_currency);
    if (currencyView != null) {
      currencyView.setOnClickListener(new CurrencyClickListener(this));
    }
    View myFriendsView = hasViews.findViewById(R.id.rl_myfriends);
    if (myFriendsView != null) {
      myFriendsView.setOnClickListener(new MyFriendsClickListener(this));
    }
    View mySettingsView = hasViews.findViewById(R.id.rl_mysettings);
    if (mySettingsView != null) {
      mySettingsView.setOnClickListener(new MySettingsClickListener(this));
    }
    View leaveAppView = hasViews.findViewById(R.id.rl_leave_app);
    if (leaveAppView != null) {
      leaveAppView.setOnClickListener(new LeaveAppClickListener(this));
    }
    // The cast requires the host to be MainActivity; onSettingClick starts its screens from this
    // activity.
    this.activity = ((MainActivity)getActivity());
    // Sets the action bar title whenever the view is bound.
    this.activity.getSupportActionBar().setTitle("\u6211\u7684");
  }

  @Override
  public final View findViewById(int id)
  {
    // Null until onCreateView has stored the root view, so the null checks in onViewChanged skip
    // any row not yet available.
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(id);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // Restored right after super.onCreate so only this fragment's registration uses the private
    // notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Inflates the settings layout without attaching it when the superclass returns no view.
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.fragment_setting, container, false);
    }
    return this.rootView;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Runs onViewChanged once the root view is stored and created.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
}
