// Stand-in for the Tencent Open SDK's QQ auth object (com.tencent.connect.a.r as called): gives the token for QQ sharing.
package com.tencent.connect.a;

import android.content.Context;

public class r {
	private final String appId;

	private r(String appId) {
		this.appId = appId;
	}

	public static r a(String appId, Context context) {
		return new r(appId);
	}

	/** The token QQ sharing needs; in this stand-in it is the app id. */
	public String a() {
		return appId;
	}
}
