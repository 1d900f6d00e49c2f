// Stand-in for iFlytek MSC's SpeechRecognizer: dictation without a microphone or the iFlytek service.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nothing is heard, so a dictation fails with a SpeechError unless a test has set what was said
 * with {@link #setTranscript(String)}; that text comes back as one final result in the IAT JSON
 * format. Answers arrive on the main thread.
 */
public class SpeechRecognizer {
	private static volatile String transcript;

	private SpeechRecognizer() {
	}

	/** Test hook: the text later dictations recognise; null makes them fail again. */
	public static void setTranscript(String text) {
		transcript = text;
	}

	public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(0);
				}
			});
		}
		return new SpeechRecognizer();
	}

	public int startListening(final RecognizerListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onBeginOfSpeech();
				listener.onEndOfSpeech();
				RecognizerResult result = recognise();
				if (result != null) {
					listener.onResult(result, true);
				} else {
					listener.onError(noSpeech());
				}
			}
		});
		return 0;
	}

	/** The result for the transcript set by a test, or null when there is none. */
	private static RecognizerResult recognise() {
		String text = transcript;
		if (text == null) {
			return null;
		}
		try {
			JSONObject word = new JSONObject().put("w", text);
			JSONObject segment = new JSONObject().put("cw", new JSONArray().put(word));
			JSONObject json = new JSONObject().put("ws", new JSONArray().put(segment));
			return new RecognizerResult(json.toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	private static SpeechError noSpeech() {
		return new SpeechError(10118, "您好像没有说话哦");
	}
}
