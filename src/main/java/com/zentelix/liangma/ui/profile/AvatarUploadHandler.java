/*
 * Receives the result of the Qiniu avatar upload. On failure it shows an error toast. On success
 * it stores the returned "key" as the activity's avatarPath, then posts the profile edit with a
 * loading indicator, and AvatarSaveCallback handles the reply.
 */
package com.zentelix.liangma.ui.profile;

import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarUploadHandler extends com.qiniu.upload.UploadCallback {

	final AvatarUploadTokenCallback parent;

	AvatarUploadHandler(AvatarUploadTokenCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onFailure(Exception failure) {
		CommonUtils.showToast(this.parent.activity, "头像上传失败!");
	}

	@Override
	public final void onSuccess(JSONObject response) {
		try {
			// Assigned before buildUpdateJson is called, so its use of avatarPath there sees the
			// newly uploaded key.
			this.parent.activity.avatarPath = response.getString("key");
			ActivityStack.sendRequestWithLoading(ApiUrls.editUserUrl,
					this.parent.activity.buildUpdateJson(), new AvatarSaveCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
