package com.zentelix.liangma.ui.thread;

import com.zentelix.liangma.util.CommonUtils;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

/**
 * Every callback except onEvent just refreshes the mic hint. Unlike the dialog listener,
 * recognized text is never added to the input.
 */
final class ReplaySpeechListener
    implements RecognizerListener
{
    private ReplayPostActivity activity;

    ReplaySpeechListener(ReplayPostActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onBeginOfSpeech() {
        activity.showMicHint();
    }


    @Override
    public final void onEndOfSpeech() {
        activity.showMicHint();
    }


    @Override
    public final void onError(SpeechError error) {
        error.getPlainDescription(true);
        activity.showMicHint();
    }


    @Override
    public final void onEvent(int evenType, int arg1, int arg2, String msg) {}


    @Override
    public final void onResult(RecognizerResult results, boolean isLast) {
        String text = CommonUtils.parseSpeechResult(results
                .getResultString());
    }


    @Override
    public final void onVolumeChanged(int volume) {
        activity.showMicHint();
    }
}
