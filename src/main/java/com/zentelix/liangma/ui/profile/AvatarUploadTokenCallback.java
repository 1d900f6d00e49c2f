/*
 * Receives the upload-token reply for ProfileSettingActivity and starts the Qiniu upload of
 * activity.photoPicker's file under the returned key. The upload uses default UploadOptions and an
 * AvatarUploadHandler built around this callback.
 */
package com.zentelix.liangma.ui.profile;

import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of changing the avatar: this response supplies the token and key used to upload the
 * picked image file.
 */
final class AvatarUploadTokenCallback implements ResponseCallback {

	final ProfileSettingActivity activity;

	AvatarUploadTokenCallback(ProfileSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject jsonObject) {
		try {
			com.qiniu.upload.UploadOptions options = new com.qiniu.upload.UploadOptions();
			String token = jsonObject.getString("token");
			String key = jsonObject.getString("key");
			// If "token" or "key" is absent, a JSONException is thrown before this call and only
			// printed.
			com.qiniu.upload.Uploader.upload(activity, token, key, android.net.Uri.fromFile(activity.photoPicker.getFile()),
					options, new AvatarUploadHandler(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean onError(int errorCode) {
		// If the token request fails, no upload starts and nothing on the activity changes here.
		return false;
	}
}
