/*
 * Lets a user pick a profile background from a preset grid, a camera shot or a gallery image. For
 * a preset, grid item clicks set the adapter's selection, and the confirm button sends the
 * matching entry of backgroundTexts to the user-edit endpoint. Camera and gallery results are
 * passed, with their request code, to a PickedImageThread. fetchUploadToken requests a 640 by 640
 * upload token, and uploadImage sends a file under a given token and key. The arrays and the
 * adapter are set up by ProfileBgActivity_ once the views are bound.
 */
package com.zentelix.liangma.ui.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.util.CommonUtils;
import com.zentelix.liangma.util.FormatUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_profile_bg)
public class ProfileBgActivity extends BaseActivity {
    @ViewById
    GridView gridView;

    /**
     * Parallel to the grid positions: the adapter's selected index picks the text that
     * saveBackground sends.
     */
    String[] backgroundTexts;
    int[] backgroundIds;
    BgChoiceAdapter backgroundAdapter;

    // 图片处理Handler
    Handler handler = new ProfileBgHandler(this);
    // 用于拍照的文件，文件路径。
    File cameraFile;
    /**
     * Full path of the photo the camera is asked to write, set just before the capture intent
     * starts.
     */
    String imagePath;
    String captureName;

    @Click({ R.id.ll_camera, R.id.ll_photo, R.id.btn_confirm, R.id.btn_cancle })
    final void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.ll_camera:
            // imgPath stays empty unless external storage is mounted, and that empty value is what
            // triggers the sdcard error toast below.
            String sdStatus = Environment.getExternalStorageState();
            String imgPath = "";
            if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                imgPath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/liangma/imgs/";
                File dir = new File(imgPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
            if (FormatUtils.isBlank(imgPath)) {
                CommonUtils.showToast(this, R.string.sdcard_error);
            } else {
                // The file name is the current time down to the second, fourteen digits, followed
                // by .jpg.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                String timeStamp = dateFormat.format(new Date());
                String imageFileName = timeStamp + ".jpg";
                File file = new File(imgPath, imageFileName);
                Uri realUri = Uri.fromFile(file);
                imagePath = imgPath + imageFileName;

                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent
                        .putExtra(android.provider.MediaStore.EXTRA_OUTPUT, realUri);
                // Request code 1 marks a camera result; the gallery chooser below uses 0.
                startActivityForResult(cameraIntent, 1);
            }
            break;
        case R.id.ll_photo:
            Intent albumPicIntent = new Intent(Intent.ACTION_GET_CONTENT);
            albumPicIntent.addCategory(Intent.CATEGORY_OPENABLE);
            albumPicIntent.setType("image/*");
            startActivityForResult(Intent.createChooser(albumPicIntent, "选择图片"),
                    0);
            break;
        case R.id.btn_confirm:
            // -1 means no grid item is selected, and in that case confirm does nothing.
            if (backgroundAdapter.getSelectedIndex() != -1) {
                saveBackground(AppContext.sessionId,
                        backgroundTexts[backgroundAdapter.getSelectedIndex()]);
            }
            break;
        case R.id.btn_cancle:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its resultCode, is handed to a new thread together with the
        // request code and the returned data.
        PickedImageThread pickedImageThread = new PickedImageThread(
                this, requestCode, data);
        pickedImageThread.start();
    }

    @ItemClick(R.id.gv_profile_bg)
    final void onItemClicked(int position) {
        backgroundAdapter.setSelected(position);
    }

    /**
     * 保存背景
     * 
     * @param session
     * @param background
     */
    final void saveBackground(String session, String background) {
        try {
            JSONObject object = new JSONObject();
            object.put("session", session);
            object.put("background", background);
            // If building the JSON throws, nothing is sent. The callback receives the chosen text
            // along with the activity.
            ActivityStack.sendRequestWithLoading(ApiUrls.editUserUrl, object,
                    new ModifySuccessCallback(this, background));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片
     */
    final void uploadImage(String uptoken, String key, File file) {
        com.qiniu.upload.UploadOptions opt = new com.qiniu.upload.UploadOptions();
        // The file is passed as a file Uri, together with the token and key from the caller, and
        // BgUploadHandler receives the upload's outcome.
        com.qiniu.upload.Uploader.upload(this, uptoken, key, Uri.fromFile(file), opt,
                new BgUploadHandler(this));
    }

    /**
     * 获取上传图片的TOKEN
     */
    final void fetchUploadToken(String session) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("session", session);
            // The token request fixes the image size at 640 by 640.
            object.put("width", 640);
            object.put("height", 640);
            ActivityStack.sendRequestWithLoading(ApiUrls.imageTokenUrl, object,
                    new BgUploadTokenCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
