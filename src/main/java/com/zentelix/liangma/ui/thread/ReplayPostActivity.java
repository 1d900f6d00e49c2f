/*
 * Collects a reply's text, emoji and optional picture, then posts it by one of two paths. send
 * trims the input. When photoFile is set, send only asks for an upload token, and the answer goes
 * to ReplyTokenListener; otherwise it calls sendReply at once with a null key. uploadImage and
 * sendReply are package-visible, so classes of this package can call them. The emoji grid and the
 * soft keyboard take turns: opening the grid hides the keyboard, while focus changes and the
 * keyboard and voice buttons hide the grid.
 */
package com.zentelix.liangma.ui.thread;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.iflytek.cloud.ui.RecognizerDialog;
import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.util.FormatUtils;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FocusChange;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies to the thread of the "threadId" extra, to the floor of the "floor" extra ("0" for the
 * thread itself): text, typed or dictated, and an optional picture, uploaded first. Sending
 * closes the screen with result 1 and the new floor.
 */
@EActivity(R.layout.activity_replay_post)
public class ReplayPostActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Request codes checked in onActivityResult; any other code, or a result other than RESULT_OK,
	 * starts no image load.
	 */
	static final int REQUEST_ALBUM = 0;
	static final int REQUEST_CAMERA = 1;

	@ViewById(R.id.et_replay_content)
	EditText contentInput;
	@ViewById(R.id.fl_replay_photo)
	View photoLayout;
	@ViewById(R.id.iv_replay_photo)
	ImageView photoView;
	@ViewById(R.id.gv_replay_emoji)
	GridView emojiGrid;
	@ViewById(R.id.tv_replay_mic_hint)
	View micHint;

	Handler handler = new ReplayImageHandler(this);
	String threadId;
	String floor;
	/**
	 * Set by send to the trimmed text before either path starts.
	 */
	String content;
	// 选中图片的本地路径（相机写入的文件或相册中的文件）
	String pickedPath;
	// 压缩后待上传的图片
	String photoPath;
	/**
	 * Non-null means a picture is attached, and send then takes the token path; the photo cancel
	 * button clears it together with photoPath.
	 */
	File photoFile;
	private RecognizerDialog recognizerDialog;

	@AfterViews
	final void setupViews() {
		// Runs from ReplayPostActivity_.onViewChanged after every view field is bound. A missing
		// extra leaves threadId or floor null.
		threadId = getIntent().getStringExtra("threadId");
		floor = getIntent().getStringExtra("floor");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Blank or "0" selects the thread title; any other floor, e.g. "5", is formatted into the
		// floor title.
		if (FormatUtils.isBlank(floor) || "0".equals(floor)) {
			getSupportActionBar().setTitle(R.string.post_reply_thread);
		} else {
			getSupportActionBar().setTitle(getString(R.string.replay_title_floor, floor));
		}
		emojiGrid.setAdapter(new ArrayAdapter<String>(this, R.layout.grid_item_emoji,
				getResources().getStringArray(R.array.compose_emoji)));
		emojiGrid.setOnItemClickListener(this);
		// Created once per screen and reused for each dictation.
		recognizerDialog = new RecognizerDialog(this, new ReplaySpeechInitListener(this));
		recognizerDialog.setListener(new ReplayRecognizerDialogListener(this));
	}

	@Click({ R.id.tv_replay_attach, R.id.tv_replay_back, R.id.tv_replay_photo_cancel, R.id.tv_replay_emoji,
			R.id.tv_replay_voice, R.id.tv_replay_send, R.id.tv_replay_keyboard })
	final void onViewClick(View view) {
		// One handler for all seven buttons, chosen by view id; an unknown id does nothing.
		switch (view.getId()) {
		case R.id.tv_replay_attach:
			new AlertDialog.Builder(this).setTitle(R.string.replay_pick_title)
					.setItems(R.array.replay_pick_items, new ImagePickDialogListener(this)).show();
			break;
		case R.id.tv_replay_back:
			finish();
			break;
		case R.id.tv_replay_photo_cancel:
			// Clearing both fields sends the next send down the text-only path.
			photoPath = null;
			photoFile = null;
			photoView.setImageDrawable(null);
			photoLayout.setVisibility(View.GONE);
			break;
		case R.id.tv_replay_emoji:
			// The keyboard is hidden first, so only one of keyboard and grid is open.
			hideKeyboard();
			emojiGrid.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_replay_voice:
			// the dialog listener appends what was said to the input
			micHint.setVisibility(View.GONE);
			onEditorFocusChange();
			recognizerDialog.show();
			break;
		case R.id.tv_replay_send:
			send();
			break;
		case R.id.tv_replay_keyboard:
			// The grid is hidden, then the input is focused, so showSoftInput has a focused
			// target.
			onEditorFocusChange();
			contentInput.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(contentInput, InputMethodManager.SHOW_IMPLICIT);
			break;
		default:
			break;
		}
	}

	/** Hides the emoji panel when the input or the screen gains or loses focus. */
	@FocusChange({ R.id.et_replay_content, R.id.ll_replay_root })
	final void onEditorFocusChange() {
		emojiGrid.setVisibility(View.GONE);
	}

	/** Puts the emoji at the cursor. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String emoji = (String) parent.getItemAtPosition(position);
		// Selection indexes are -1 when the input has none; they are clamped to 0, so the emoji
		// goes at the start. A backwards selection, start 7 and end 3, is ordered to replace 3..7;
		// start equal to end is a plain insert.
		int start = Math.max(contentInput.getSelectionStart(), 0);
		int end = Math.max(contentInput.getSelectionEnd(), 0);
		contentInput.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
	}

	/** Shows how to dictate again, after a dictation failed. */
	void showMicHint() {
		micHint.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0: gallery, 1: camera (the picture is at pickedPath)
		if (resultCode == RESULT_OK && (requestCode == REQUEST_ALBUM || requestCode == REQUEST_CAMERA)) {
			new ReplayImageLoadThread(this, requestCode, data).start();
		}
	}

	private void send() {
		// Trimmed before the blank check, so whitespace-only text gets the toast and nothing is
		// sent; the reply carries the trimmed text.
		content = contentInput.getText().toString().trim();
		if (FormatUtils.isBlank(content)) {
			showToast(R.string.replay_content_empty);
		} else if (photoFile != null) {
			// On this path the reply itself is not sent from this method.
			fetchUploadToken(AppContext.sessionId);
		} else {
			sendReply(AppContext.sessionId, content, null, floor);
		}
	}

	/**
	 * 获取上传图片的TOKEN
	 */
	final void fetchUploadToken(String session) {
		try {
			JSONObject object = new JSONObject();
			object.put("session", session);
			// The answer goes to ReplyTokenListener; a JSONException here only prints a trace, and
			// no request is sent.
			ActivityStack.sendRequestWithLoading(ApiUrls.imageTokenUrl, object, new ReplyTokenListener(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传图片
	 */
	final void uploadImage(String token, String key, File file) {
		// Uploads the file under the given key with default options; the outcome goes to
		// ReplayUploadCompleteHandler.
		com.qiniu.upload.Uploader.upload(this, token, key, Uri.fromFile(file), new com.qiniu.upload.UploadOptions(),
				new ReplayUploadCompleteHandler(this));
	}

	/**
	 * 回复楼层; a null key replies without a picture.
	 */
	final void sendReply(String session, String content, String key, String floor) {
		try {
			JSONObject object = new JSONObject();
			object.put("session", session);
			// threadId comes from the field set in setupViews, not from the parameters.
			object.put("threadId", threadId);
			object.put("content", content);
			// org.json removes a key put with a null value, so a text-only reply has no "photo"
			// field; a null floor drops "floor" the same way.
			object.put("photo", key);
			object.put("floor", floor);
			object.put("device", 2);
			ActivityStack.sendRequestWithLoading(ApiUrls.replyPostUrl, object, new ReplyResultListener(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
	}
}
