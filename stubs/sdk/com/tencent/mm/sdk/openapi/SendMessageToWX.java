// Stand-in for the WeChat SDK's SendMessageToWX: the request that shares a message.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

	public static class Req extends BaseReq {
		/** To a chat. */
		public static final int WXSceneSession = 0;
		/** To the timeline (moments). */
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scope;
	}
}
