/*
 * Confirms a saved avatar. On a successful edit response it shows a short "保存成功" toast through the
 * application context, then calls saveLocal on the activity it reaches through the upload
 * handler's parent chain.
 */
package com.zentelix.liangma.ui.profile;

import android.widget.Toast;

import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

final class AvatarSaveCallback implements ResponseCallback {
	private AvatarUploadHandler parent;

	AvatarSaveCallback(AvatarUploadHandler parent) {
		this.parent = parent;
	}

	@Override
	public final void onResponse(JSONObject response) {
		Toast.makeText(this.parent.parent.activity.getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
		this.parent.parent.activity.saveLocal();
	}

	@Override
	public final boolean onError(int errorCode) {
		return false;
	}
}
