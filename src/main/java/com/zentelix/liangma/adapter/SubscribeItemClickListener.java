/*
 * Opens the thread an item points to when its row is tapped.
 */
package com.zentelix.liangma.adapter;

import android.content.Intent;
import android.view.View;

import com.zentelix.liangma.model.SubscribeItem;
import com.zentelix.liangma.ui.thread.PostActivity_;

final class SubscribeItemClickListener implements View.OnClickListener {
  private final SubscribeItem item;
  private SubscribeContentAdapter adapter;

  SubscribeItemClickListener(SubscribeContentAdapter subscribeContentAdapter, SubscribeItem item) {
    this.adapter = subscribeContentAdapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    int id = item.getTargetId();
    // Only a positive target id opens a thread, passed as a string under "threadId". Id 42 sends
    // "42", and zero or below does nothing.
    if (id > 0) {
      Intent intent = new Intent(adapter.activity, PostActivity_.class);
      intent.putExtra("threadId", id + "");
      adapter.activity.startActivity(intent);
    }
  }
}
