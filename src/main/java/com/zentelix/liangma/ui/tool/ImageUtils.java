/*
 * Turns picked image URIs into file paths and makes small or compressed bitmaps. getPathFromUri
 * handles file URIs and media-provider documents and returns null otherwise, leaving queryDataPath
 * to read the _data column of other content URIs; both share queryData. For previews,
 * queryThumbnail asks the media store by file name, while loadThumbnail decodes the file.
 * saveCompressed subsamples first and then scales exactly, so a large image is never decoded at
 * full size.
 */
package com.zentelix.liangma.ui.tool;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Local image helpers: resolving picked URIs to file paths, thumbnails and compressed copies.
 */
public final class ImageUtils {
	// Longer side of a preview thumbnail, in px
	private static final int THUMB_SIZE = 200;

	/**
	 * Path of a file URI or of a media-provider document (Android 4.4 picker); null for any other
	 * URI, which queryDataPath then resolves.
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A URI without a scheme is taken as a bare path.
		if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)
				&& "com.android.providers.media.documents".equals(uri.getAuthority())) {
			// Document id "image:42" is row 42 of the image table.
			String[] parts = DocumentsContract.getDocumentId(uri).split(":");
			// An id without exactly one colon falls through to null.
			if (parts.length == 2) {
				return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						MediaStore.Images.Media._ID + "=?", new String[] { parts[1] });
			}
		}
		return null;
	}

	/**
	 * The _data column (file path) of a content URI; the path itself for a file URI.
	 */
	public static String queryDataPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		return queryData(context, uri, null, null);
	}

	private static String queryData(Context context, Uri uri, String selection, String[] args) {
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
				selection, args, null);
		if (cursor == null) {
			return null;
		}
		try {
			int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			// getColumnIndex is -1 when the provider has no _data column; then, as with an empty
			// cursor, the result is null.
			if (column >= 0 && cursor.moveToFirst()) {
				return cursor.getString(column);
			}
			return null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * The media store's own thumbnail of the image with this file name, or null when the store
	 * does not know it.
	 */
	public static Bitmap queryThumbnail(Context context, String fileName) {
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DISPLAY_NAME + "=?",
				new String[] { fileName }, null);
		if (cursor == null) {
			return null;
		}
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			// Column 0 is _ID, the only projected column; when several files share the name, the
			// first row wins.
			long id = cursor.getLong(0);
			return MediaStore.Images.Thumbnails.getThumbnail(resolver, id,
					MediaStore.Images.Thumbnails.MINI_KIND, null);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Decodes the file subsampled so that its longer side is about THUMB_SIZE; null when the file
	 * is no image.
	 */
	public static Bitmap loadThumbnail(String path) {
		return decodeSampled(path, THUMB_SIZE);
	}

	/**
	 * Writes a JPEG copy of src to dst whose longer side is at most maxSize px.
	 */
	public static void saveCompressed(String src, String dst, int maxSize) throws IOException {
		Bitmap bitmap = decodeSampled(src, maxSize);
		if (bitmap == null) {
			throw new IOException("not an image: " + src);
		}
		// Worked case, maxSize 1024 and a 4000x3000 file: decodeSampled picks sample 2 and gives
		// 2000x1500, and scale 0.512 then yields 1024x768. Math.max(1, ...) keeps a very thin
		// image from rounding to a zero side.
		int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longer > maxSize) {
			float scale = (float) maxSize / longer;
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		}
		// Overwrites dst; an unopenable path throws here, after decoding.
		FileOutputStream out = new FileOutputStream(dst);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		} finally {
			out.close();
		}
	}

	// Decodes with the largest power-of-two subsampling that keeps the longer side >= size.
	private static Bitmap decodeSampled(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size; a non-image leaves outWidth and outHeight at -1 and
		// gives null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int longer = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		// E.g. size 200 and longer side 1000: 1000/2=500 and 1000/4=250 pass, 1000/8=125 fails, so
		// sample is 4 and the result is about 250 px.
		while (longer / (sample * 2) >= size) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
