package com.zentelix.liangma.ui.profile;

import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

/**
 * A successful save calls openProfileSetting2 on the activity. onError returns false for every code.
 */
final class ProfileStatuSaveCallback implements ResponseCallback {

private ProfileStatuActivity activity;

ProfileStatuSaveCallback(ProfileStatuActivity activity) {
	this.activity = activity;
}

public final void onResponse(JSONObject response) {
	ProfileStatuActivity.openProfileSetting2(this.activity);
}

public final boolean onError(int errorCode) {
	return false;
}

}
