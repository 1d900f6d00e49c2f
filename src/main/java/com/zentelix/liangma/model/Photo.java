package com.zentelix.liangma.model;

public class Photo {
	/** Image key under the image CDN. */
	private String key;

	public String getKey() {
		return key;
	}
}
