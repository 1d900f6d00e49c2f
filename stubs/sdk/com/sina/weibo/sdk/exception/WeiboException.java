// Stand-in for the Weibo SDK's WeiboException: an unchecked error handed to auth listeners.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
