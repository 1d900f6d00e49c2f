/*
 * The composer's steps share state through fields. Picking a picture shows a processing dialog and
 * starts PostThreadImageThread, which stores the compressed copy in imagePath and reports through
 * handler. send stores and checks the trimmed text. Then either a token request goes to
 * PostThreadTokenResponseHandler, or publishThread runs at once without a picture. uploadImage and
 * publishThread report through their own handler and listener objects. The emoji buttons switch
 * between the emoji grid and the soft keyboard.
 */
package com.zentelix.liangma.ui.thread;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.ui.tool.ImageUtils;
import com.zentelix.liangma.ui.tool.LoadingDialogHelper;
import com.zentelix.liangma.ui.tool.MediaTypeUtils;
import com.zentelix.liangma.util.CommonUtils;
import com.zentelix.liangma.util.FormatUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FocusChange;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a new thread in the group of the "groupId" extra: title, content and an optional picture
 * from the camera or the gallery. A picture is uploaded first and its key goes with the thread.
 * Publishing finishes with RESULT_OK.
 */
@EActivity(R.layout.activity_post_thread)
public class PostThreadActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Passed to startActivityForResult and matched in onActivityResult to tell album results from
	 * camera results.
	 */
	static final int REQUEST_ALBUM = 0;
	static final int REQUEST_CAMERA = 1;

	@ViewById(R.id.et_post_thread_title)
	EditText titleInput;
	@ViewById(R.id.et_post_thread_content)
	EditText contentInput;
	@ViewById(R.id.fl_post_thread_image)
	View imageLayout;
	@ViewById(R.id.iv_post_thread_image)
	ImageView imageView;
	@ViewById(R.id.gv_post_thread_emoji)
	GridView emojiGrid;

	/**
	 * Built with this activity, it receives messages from worker threads, such as 10002 from
	 * PostThreadImageThread.
	 */
	Handler handler = new PostThreadMessageHandler(this);
	/**
	 * groupId is read once in setupViews. send writes threadTitle and threadContent before it
	 * branches, so they hold the last text that was checked.
	 */
	String groupId;
	String threadTitle;
	String threadContent;
	// 压缩后待上传的图片，没有图片时为null
	String imagePath;
	// 拍照时相机写入的文件
	String capturePath;

	@AfterViews
	final void setupViews() {
		// If the starter gave no extra this is null, and publishThread then leaves groupId out of
		// the request body.
		groupId = getIntent().getStringExtra("groupId");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.post_thread_title);
		// Each grid cell shows one string from compose_emoji, and onItemClick inserts that same
		// string.
		emojiGrid.setAdapter(new ArrayAdapter<String>(this, R.layout.grid_item_emoji,
				getResources().getStringArray(R.array.compose_emoji)));
		emojiGrid.setOnItemClickListener(this);
	}

	@Click({ R.id.tv_post_thread_cancel, R.id.tv_post_thread_send, R.id.tv_post_thread_emoji,
			R.id.tv_post_thread_keyboard, R.id.tv_post_thread_camera, R.id.tv_post_thread_album,
			R.id.tv_post_thread_delete })
	final void onActionClick(View view) {
		// One method serves all seven buttons whose listeners forward here; it picks the action by
		// view id, and any other id does nothing.
		switch (view.getId()) {
		case R.id.tv_post_thread_cancel:
			finish();
			break;
		case R.id.tv_post_thread_send:
			send();
			break;
		case R.id.tv_post_thread_emoji:
			// The keyboard is hidden before the grid is shown, so these buttons never open both at
			// once.
			hideKeyboard();
			emojiGrid.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_post_thread_keyboard:
			// This is the reverse of the emoji case: the panel is hidden, then the focused editor
			// (content when none has focus) gets the keyboard.
			hideEmojiPanel();
			showKeyboard();
			break;
		case R.id.tv_post_thread_camera:
			takePhoto();
			break;
		case R.id.tv_post_thread_album:
			// GET_CONTENT with the openable category and an image type asks the chooser for a
			// readable image Uri, and onActivityResult turns that Uri into a file path.
			Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
			albumIntent.addCategory(Intent.CATEGORY_OPENABLE);
			albumIntent.setType("image/*");
			startActivityForResult(Intent.createChooser(albumIntent, "选择图片"), REQUEST_ALBUM);
			break;
		case R.id.tv_post_thread_delete:
			// With imagePath cleared, send publishes without a picture; any copy already written
			// stays on disk.
			imagePath = null;
			imageView.setImageDrawable(null);
			imageLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/** Hides the emoji panel when an editor gains or loses focus. */
	@FocusChange({ R.id.et_post_thread_title, R.id.et_post_thread_content })
	final void hideEmojiPanel() {
		emojiGrid.setVisibility(View.GONE);
	}

	/** Puts the emoji at the cursor of the focused editor, the content by default. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The title is used only when it has focus; otherwise the content gets the emoji, even if
		// neither editor is focused.
		EditText editor = titleInput.hasFocus() ? titleInput : contentInput;
		String emoji = (String) parent.getItemAtPosition(position);
		// A missing cursor reports -1 and is clamped to 0, and min/max put a backwards selection
		// in order. A selection from 5 back to 2 replaces characters 2 to 5; a caret at 3 inserts
		// at 3.
		int start = Math.max(editor.getSelectionStart(), 0);
		int end = Math.max(editor.getSelectionEnd(), 0);
		editor.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
	}

	private void takePhoto() {
		// dir stays empty unless external storage is mounted, and the blank check then shows the
		// sdcard error instead of starting the camera.
		String dir = "";
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/liangma/imgs/";
			File imgDir = new File(dir);
			if (!imgDir.exists()) {
				imgDir.mkdirs();
			}
		}
		if (FormatUtils.isBlank(dir)) {
			showToast(R.string.sdcard_error);
			return;
		}
		// The name is fourteen digits from the current time, to the second, plus .jpg.
		String filename = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
		// the camera writes to this file and returns no data
		capturePath = dir + filename;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick returns here and changes nothing, so an earlier picture stays
		// attached.
		if (resultCode != RESULT_OK) {
			return;
		}
		String path = null;
		// An album Uri is resolved in two tries; a camera result reuses capturePath from
		// takePhoto.
		if (requestCode == REQUEST_ALBUM && data != null) {
			path = ImageUtils.getPathFromUri(this, data.getData());
			if (FormatUtils.isBlank(path)) {
				path = ImageUtils.queryDataPath(this, data.getData());
			}
		} else if (requestCode == REQUEST_CAMERA) {
			path = capturePath;
		}
		if (FormatUtils.isBlank(path)) {
			return;
		}
		// Only extensions that MediaTypeUtils maps to "photo" pass; anything else shows a toast
		// and leaves the current picture as it was.
		if (!"photo".equals(MediaTypeUtils.getMediaType(CommonUtils.getFileExtension(path)))) {
			showToast(R.string.choose_image);
			return;
		}
		// the thread answers with message 10002, which also closes this dialog
		LoadingDialogHelper.showLoading(this, getString(R.string.image_processing));
		new PostThreadImageThread(this, path).start();
	}

	/**
	 * Title is checked before content, both after trim, so whitespace-only input counts as blank.
	 * With a picture, only the token request starts here.
	 */
	private void send() {
		threadTitle = titleInput.getText().toString().trim();
		threadContent = contentInput.getText().toString().trim();
		if (FormatUtils.isBlank(threadTitle)) {
			showToast(R.string.post_title_empty);
		} else if (FormatUtils.isBlank(threadContent)) {
			showToast(R.string.post_content_empty);
		} else if (imagePath != null) {
			fetchUploadToken(AppContext.sessionId);
		} else {
			publishThread(threadTitle, threadContent, groupId, null);
		}
	}

	/**
	 * 获取上传图片的TOKEN
	 */
	final void fetchUploadToken(String session) {
		// The body is {"session": ...}, posted to imageTokenUrl. A JSONException only prints a
		// stack trace, and nothing is sent.
		try {
			JSONObject object = new JSONObject();
			object.put("session", session);
			ActivityStack.sendRequestWithLoading(ApiUrls.imageTokenUrl, object,
					new PostThreadTokenResponseHandler(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传图片; a failure sends message 2, which closes the dialog.
	 */
	final void uploadImage(String token, String key, String path) {
		// The Uri is built from a local file path, so path must name a file on disk, such as the
		// compressed copy in imagePath.
		LoadingDialogHelper.showLoading(this, getString(R.string.image_uploading));
		com.qiniu.upload.Uploader.upload(this, token, key, Uri.fromFile(new File(path)), new com.qiniu.upload.UploadOptions(),
				new PostThreadUploadHandler(this));
	}

	/**
	 * 发布主题帖; a null key publishes without a picture.
	 */
	final void publishThread(String title, String content, String groupId, String key) {
		// Android's JSONObject.put removes a key when the value is null, so a null key or groupId
		// leaves that field out of the body. device is always 2.
		try {
			JSONObject object = new JSONObject();
			object.put("session", AppContext.sessionId);
			object.put("groupId", groupId);
			object.put("title", title);
			object.put("content", content);
			object.put("photo", key);
			object.put("device", 2);
			ActivityStack.sendRequestWithLoading(ApiUrls.newPostUrl, object,
					new PostThreadResultListener(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void showKeyboard() {
		// This falls back to the content editor and focuses it before asking the input method to
		// show.
		EditText editor = titleInput.hasFocus() ? titleInput : contentInput;
		editor.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editor, InputMethodManager.SHOW_IMPLICIT);
	}

	private void hideKeyboard() {
		// The content editor's window token serves both editors, since they sit in the same
		// window.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
	}
}
