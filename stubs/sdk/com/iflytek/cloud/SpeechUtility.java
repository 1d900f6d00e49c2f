// Stand-in for iFlytek MSC's SpeechUtility: the one-time set-up with the app id.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private static SpeechUtility utility;

	private SpeechUtility() {
	}

	public static synchronized SpeechUtility createUtility(Context context, String params) {
		if (utility == null) {
			utility = new SpeechUtility();
		}
		return utility;
	}
}
