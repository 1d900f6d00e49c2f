// Stand-in for the Weibo SDK's Utility: only the GUID maker the share helper calls.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public final class Utility {

	public static String generateGUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
