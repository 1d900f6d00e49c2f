/*
 * Maps a bare extension without its dot: "JPG" gives "photo", while "pdf" or ".jpg" give "file",
 * and null gives "file" too.
 */
package com.zentelix.liangma.ui.tool;

import java.util.Arrays;
import java.util.List;

/**
 * Kind of a file by its extension.
 */
public final class MediaTypeUtils {
	private static final List<String> PHOTO_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

	private MediaTypeUtils() {
	}

	/** "photo" for picture extensions (any case), "file" for anything else. */
	public static String getMediaType(String extension) {
		if (extension != null && PHOTO_TYPES.contains(extension.toLowerCase())) {
			return "photo";
		}
		return "file";
	}
}
