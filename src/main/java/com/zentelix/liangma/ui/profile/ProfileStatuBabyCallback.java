package com.zentelix.liangma.ui.profile;

import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

/**
 * A successful save calls onBabyStatusSaved on the activity. onError returns false for every code.
 */
final class ProfileStatuBabyCallback implements ResponseCallback {

private ProfileStatuBabyActivity activity;

ProfileStatuBabyCallback(ProfileStatuBabyActivity activity) {
	this.activity = activity;
}

public final void onResponse(JSONObject response) {
	ProfileStatuBabyActivity.onBabyStatusSaved(this.activity);
}

public final boolean onError(int errorCode) {
	return false;
}

}
