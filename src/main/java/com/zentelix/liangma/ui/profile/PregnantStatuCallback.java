/*
 * After the status save succeeds, sets the current user's baby status to "2" and stores a due
 * timestamp. It then opens ProfileSetting2Activity_ and closes this screen.
 */
package com.zentelix.liangma.ui.profile;

import android.content.Intent;

import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

final class PregnantStatuCallback implements ResponseCallback {

private ProfileStatuPregnantActivity activity;

PregnantStatuCallback(ProfileStatuPregnantActivity activity) {
	this.activity = activity;
}

public final void onResponse(JSONObject response) {
	AppContext.currentUser.setBaby_status(String.valueOf(2));
	// the due date as sent, as the baby screen keeps its birth date
	AppContext.currentUser.setBaby_birth_timestamp(this.activity.pregnancyDate - AppContext.serverTimeOffset + 60000);
	Intent intent = new Intent(this.activity, ProfileSetting2Activity_.class);
	this.activity.startActivity(intent);
	// finish takes this screen off the back stack, so Back does not return to it.
	this.activity.finish();
}

public final boolean onError(int errorCode) {
	return false;
}

}
