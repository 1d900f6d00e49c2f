/*
 * Handler that, for any message, makes the background-profile activity fetch an upload token with
 * the current session id.
 */
package com.zentelix.liangma.ui.profile;

import android.os.Handler;
import android.os.Message;

import com.zentelix.liangma.app.AppContext;

final class ProfileBgHandler extends Handler{
	private ProfileBgActivity activity;
	ProfileBgHandler(ProfileBgActivity activity){
        this.activity = activity;
   }
	@Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.fetchUploadToken(AppContext.sessionId);
    }
}
