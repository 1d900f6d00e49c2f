// Stand-in for iFlytek MSC's RecognizerDialog: the SDK's dictation dialog, answered without showing.
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

/**
 * show() runs a SpeechRecognizer dictation and passes its outcome to the listener: the test's
 * transcript, or a SpeechError.
 */
public class RecognizerDialog {
	private final SpeechRecognizer recognizer;
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, InitListener initListener) {
		recognizer = SpeechRecognizer.createRecognizer(context, initListener);
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void show() {
		final RecognizerDialogListener target = listener;
		recognizer.startListening(new RecognizerListener() {
			@Override
			public void onBeginOfSpeech() {
			}

			@Override
			public void onEndOfSpeech() {
			}

			@Override
			public void onError(SpeechError error) {
				target.onError(error);
			}

			@Override
			public void onEvent(int eventType, int arg1, int arg2, String msg) {
			}

			@Override
			public void onResult(RecognizerResult result, boolean isLast) {
				target.onResult(result, isLast);
			}

			@Override
			public void onVolumeChanged(int volume) {
			}
		});
	}
}
