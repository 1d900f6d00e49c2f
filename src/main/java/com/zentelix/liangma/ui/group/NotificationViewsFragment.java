/*
 * Connects NotificationFragment's fields and click handling to the notification layout and fills
 * the two unread badges from counts held by MainActivity. It follows the same order as the other
 * view-binding fragments here. onCreate registers with a private notifier and onCreateView keeps
 * the root view. onViewCreated then triggers onViewChanged, which reads views through findViewById
 * on that root.
 */
package com.zentelix.liangma.ui.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.ui.MainActivity;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationViewsFragment extends NotificationFragment implements HasViews, OnViewChangedListener
{
  private View rootView;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.replyCountView = ((TextView)hasViews.findViewById(R.id.tv_replay_count));
    hasViews.findViewById(R.id.rl_reply_me);
    hasViews.findViewById(R.id.rl_follow_attention);
    this.followCountView = ((TextView)hasViews.findViewById(R.id.tv_feed_count));

    // Each row gets a listener only if the layout has it; both listeners route to
    // onNotificationItemClick.
    View replyMeView = hasViews.findViewById(R.id.rl_reply_me);
    if (replyMeView != null) {
      replyMeView.setOnClickListener(new ReplyMeClickListener(this));
    }
    View followView = hasViews.findViewById(R.id.rl_follow_attention);
    if (followView != null) {
      followView.setOnClickListener(new FollowClickListener(this));
    }
    // The cast requires the host activity to be MainActivity; onNotificationItemClick also uses
    // this field to reset the counts.
    this.activity = ((MainActivity)getActivity());
    int follow = this.activity.getFeedCount();
    int reply = this.activity.getNoticeCount();
    // A positive count is shown as text, e.g. 4 becomes "4"; zero or less hides the badge with
    // INVISIBLE, which keeps its space in the layout.
    if (follow > 0)
    {
      this.followCountView.setText(follow+"");
      this.followCountView.setVisibility(View.VISIBLE);
    } else 
    	this.followCountView.setVisibility(View.INVISIBLE);
    if (reply > 0) {
      this.replyCountView.setText(reply+"");
      this.replyCountView.setVisibility(View.VISIBLE);
    } else 
    	this.replyCountView.setVisibility(View.INVISIBLE);
    // Sets the action bar title each time the view is bound.
    this.activity.getSupportActionBar().setTitle("\u6d88\u606f");
  }

  @Override
  public final View findViewById(int id)
  {
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(id);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // Swapped in only for the length of super.onCreate, then the previous notifier is restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Inflates the notification layout when the superclass returns no view.
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.fragment_notification, container, false);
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
