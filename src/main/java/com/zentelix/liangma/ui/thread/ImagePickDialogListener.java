package com.zentelix.liangma.ui.thread;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.zentelix.liangma.R;
import com.zentelix.liangma.util.FormatUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

final class ImagePickDialogListener
    implements DialogInterface.OnClickListener
{
    private ReplayPostActivity activity;


    ImagePickDialogListener(ReplayPostActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Item 1 opens the gallery with request code 0, item 0 opens the camera with request code
        // 1, and other items do nothing.
        if (which == 1) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            activity.startActivityForResult(Intent
                            .createChooser(intent, "选择图片"),
                    ReplayPostActivity.REQUEST_ALBUM);
        } else if (which == 0) {

            // dir stays empty when external storage is not mounted, and the blank check below
            // turns that into an error toast.
            String dir = "";
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                dir = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/liangma/imgs/";
                File imgPath = new File(dir);
                if (!imgPath.exists()) {
                    imgPath.mkdirs();
                }
            }

            if (FormatUtils.isBlank(dir)) {
                activity.showToast(R.string.sdcard_error);
            } else {

                // Names have one-second resolution (14 digits plus ".jpg"), so two captures in the
                // same second get the same file.
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                        .format(new Date());
                String filename = timeStamp + ".jpg";

                Uri uri = Uri.fromFile(new File(dir, filename));
                // The capture path is kept in pickedPath, because the camera writes to the file
                // rather than returning it; the mode 1 loader reads it from there.
                activity.pickedPath = dir + filename;
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                activity.startActivityForResult(intent,
                        ReplayPostActivity.REQUEST_CAMERA);
            }
        }
    }
}
