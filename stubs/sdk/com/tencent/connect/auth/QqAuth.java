// Stand-in for the Tencent Open SDK's QQ auth object: gives the token for QQ sharing.
package com.tencent.connect.auth;

import android.content.Context;

public class QqAuth {
	private final String appId;

	private QqAuth(String appId) {
		this.appId = appId;
	}

	public static QqAuth create(String appId, Context context) {
		return new QqAuth(appId);
	}

	/** The token QQ sharing needs; in this stand-in it is the app id. */
	public String getToken() {
		return appId;
	}
}
