package com.zentelix.liangma.ui.subscribe;

import com.zentelix.liangma.cache.ChannelStore;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

final class SubscribeToggleCallback implements ResponseCallback {
	private SubscribeAddActivity activity;
	private final boolean add;

	SubscribeToggleCallback(SubscribeAddActivity activity, boolean add) {
		this.activity = activity;
		this.add = add;
	}

	@Override
	public boolean onError(int error) {
		return false;
	}

	@Override
	public void onResponse(JSONObject response) {
		// Sets ChannelStore.reloadPending on any response, whatever it contains. The toast depends only
		// on the add flag.
		ChannelStore.reloadPending = true;
		if (add) {
			activity.showToast("添加订阅成功");
		} else {
			activity.showToast("删除订阅成功");
		}
	}
}
