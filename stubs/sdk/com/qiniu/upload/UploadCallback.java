// Stand-in for the Qiniu SDK's upload callback: onSuccess(JSONObject) on success, onFailure(Exception) on failure.
package com.qiniu.upload;

import org.json.JSONObject;

public abstract class UploadCallback {

	/** The upload is stored; the answer carries its "key". */
	public abstract void onSuccess(JSONObject response);

	public abstract void onFailure(Exception failure);
}
