// Stand-in for the WeChat SDK's WXMediaMessage: a shared message with its title, text and thumbnail.
package com.tencent.mm.sdk.openapi;

public final class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	public interface IMediaObject {
	}
}
