package com.zentelix.liangma.ui.profile;

import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

/**
 * Once the server confirms the delete, removes the row at clickedPosition.
 */
final class FavouriteDeleteCallback implements ResponseCallback {
	private FavouriteActivity activity;

	FavouriteDeleteCallback(
			FavouriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject response) {
		this.activity.showToast("删除成功!");
		// Removal runs only when the list is non-empty and clickedPosition is not negative.
		if ((this.activity.threads.size() > 0)
				&& (this.activity.clickedPosition >= 0)) {
			this.activity.threads
					.remove(this.activity.clickedPosition);
			this.activity.adapter.notifyDataSetChanged();
		}
		// clickedPosition is reset to 0 after every confirmed delete.
		this.activity.clickedPosition = 0;
	}

	@Override
	public final boolean onError(int errorCode) {
		return false;
	}
}
