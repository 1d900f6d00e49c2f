/*
 * Starts the camera, gallery and crop activities for an avatar on behalf of one activity. That
 * activity receives every result and must call cropImage and getFile itself. The constructor fixes
 * both target files from one timestamp, so a picker instance always writes the same pair.
 * showPicker hands the chosen item index to DialogClickListener.
 */
package com.zentelix.liangma.ui.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Avatar source dialog (camera or gallery) and the square crop after it. Results come back to the
 * activity's onActivityResult: 1 = photo taken into getImageUri(), 2 = gallery pick (data.getData()),
 * 3 = crop done, written to getFile().
 */
public class AvatarPicker {
	private Activity activity;
	// Camera output
	private Uri imageUri;
	// Cropped avatar, the file that is uploaded
	private File file;

	public AvatarPicker(Activity activity) {
		this.activity = activity;
		// Directory under external storage, created on first use.
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/liangma/imgs/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Second-resolution name, so two pickers made within the same second share both files.
		String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
		this.imageUri = Uri.fromFile(new File(dir, name + ".jpg"));
		this.file = new File(dir, "avatar_" + name + ".jpg");
	}

	public void showPicker() {
		new AlertDialog.Builder(activity).setTitle("设置头像")
				.setItems(new String[] { "拍照", "打开相册" }, new DialogClickListener(this)).show();
	}

	void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full photo to imageUri, not into the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		activity.startActivityForResult(intent, 1);
	}

	void openPhotos() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, 2);
	}

	public Uri getImageUri() {
		return imageUri;
	}

	// Crops the image to a 180x180 square into getFile().
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 180);
		intent.putExtra("outputY", 180);
		intent.putExtra("scale", true);
		// With return-data false the cropped image is not put in the result; it is written to file
		// through EXTRA_OUTPUT.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		activity.startActivityForResult(intent, 3);
	}

	public File getFile() {
		return file;
	}
}
