// Stand-in for the Weibo SDK's BaseRequest: the common type of requests sent to the Weibo app.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
	public String transaction;
}
