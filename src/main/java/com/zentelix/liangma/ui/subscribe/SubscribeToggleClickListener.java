/*
 * Handles a channel's subscribe toggle button, whose view tag must hold its SubscribeChannel. The
 * button background flips first. Then a remove or add request is sent based on the current
 * subscribe flag, and the flag itself is inverted last.
 */
package com.zentelix.liangma.ui.subscribe;

import android.view.View;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.model.SubscribeChannel;

import org.json.JSONObject;

final class SubscribeToggleClickListener implements View.OnClickListener {

	private SubscribeAddActivity activity;

	SubscribeToggleClickListener(SubscribeAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SubscribeChannel channel = (SubscribeChannel) v.getTag();
		if (channel.isSubscribe()) {
			v.setBackgroundResource(R.drawable.circle_add);
		} else {
			v.setBackgroundResource(R.drawable.circle_reduce);
		}
		try {
			String url;
			if (channel.isSubscribe()) {
				url = ApiUrls.removeSubscribeUrl;
			} else {
				url = ApiUrls.addSubscribeUrl;
			}
			JSONObject param = new JSONObject();
			param.put("session", AppContext.sessionId);
			param.put("channelId", channel.getId());
			// Computed before the flag flips at the end, so it is true exactly when the add URL
			// was chosen.
			boolean add = !channel.isSubscribe(); 
			ActivityStack.sendRequest(url, param, new SubscribeToggleCallback(activity, add));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the try block, so the flag flips even when building the request threw.
		channel.setSubscribe(!channel.isSubscribe());
	}
}
