/*
 * Handles taps on the two notification rows. Each row clears its unread count in MainActivity,
 * hides the matching badge and opens the replies or feed screen.
 */
package com.zentelix.liangma.ui.group;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.base.BaseFragment;
import com.zentelix.liangma.ui.MainActivity;
import com.zentelix.liangma.ui.feed.FeedActivity_;
import com.zentelix.liangma.ui.feed.ReplayMeActivity_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_notification)
public class NotificationFragment extends BaseFragment {
	@ViewById
	TextView replyCountView;
	@ViewById
	TextView followCountView;
	MainActivity activity;

	@Click({ R.id.rl_reply_me, R.id.rl_follow_attention })
	final void onNotificationItemClick(View view) {
		// Stays null for any other view id, so an unmatched click starts nothing.
		Intent i = null;
		switch (view.getId()) {
		case R.id.rl_reply_me: {
			activity.resetNoticeCount();
			replyCountView.setVisibility(View.INVISIBLE);
			i = new Intent(activity, ReplayMeActivity_.class);
			break;
		}
		case R.id.rl_follow_attention: {
			activity.resetFeedCount();
			followCountView.setVisibility(View.INVISIBLE);
			i = new Intent(activity, FeedActivity_.class);
			break;
		}
		}
		if (i != null) {
			startActivity(i);
		}
	}
}
