/*
 * Handles a tap on a slide by choosing a destination from the slide's thread id. Two reserved ids
 * open fixed screens, and any other id opens that thread.
 */
package com.zentelix.liangma.adapter;

import android.content.Intent;
import android.view.View;

import com.zentelix.liangma.profile.setting.FeedBackActivity;
import com.zentelix.liangma.ui.thread.PostActivity_;
import com.zentelix.stopcry.CryMainActivity;

final class SliderClickListener implements View.OnClickListener {
  private final int position;
  private SliderAdapter adapter;

  SliderClickListener(SliderAdapter sliderAdapter, int position) {
      this.adapter = sliderAdapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
	    // The slide is looked up at click time by its stored position, so it reflects the
	    // adapter's list as it is then.
	    String threadId = adapter.slides.get(position).getThread_id();
	    if ("-1".equals(threadId)) {
	    	Intent intent = new Intent(adapter.fragment.getActivity(), CryMainActivity.class);
	    	adapter.fragment.getActivity().startActivity(intent);
	    } else if ("-2".equals(threadId)) {
	    	Intent intent = new Intent(adapter.fragment.getActivity(), FeedBackActivity.class);
	    	adapter.fragment.getActivity().startActivity(intent);
	    } else {
	    	// The id is passed on unchanged as a string under the "threadId" key.
	    	Intent intent = new Intent(adapter.fragment.getActivity(), PostActivity_.class);
	    	intent.putExtra("threadId", adapter.slides.get(position).getThread_id());
	    	adapter.fragment.getActivity().startActivity(intent);
	    }
  }
}
