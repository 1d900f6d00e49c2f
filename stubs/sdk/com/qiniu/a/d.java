// Stand-in for the Qiniu SDK's upload callback (com.qiniu.a.d as called): a(JSONObject) on success, a(Exception) on failure.
package com.qiniu.a;

import org.json.JSONObject;

public abstract class d {

	/** The upload is stored; the answer carries its "key". */
	public abstract void a(JSONObject response);

	public abstract void a(Exception failure);
}
