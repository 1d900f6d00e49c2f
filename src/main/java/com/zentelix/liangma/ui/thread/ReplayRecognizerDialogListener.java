package com.zentelix.liangma.ui.thread;

import com.zentelix.liangma.util.CommonUtils;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

final class ReplayRecognizerDialogListener
    implements RecognizerDialogListener
{
    private ReplayPostActivity activity;


    ReplayRecognizerDialogListener(ReplayPostActivity activity) {
        this.activity = activity;
    }



    /**
     * The error description is discarded; only the mic hint is shown again.
     */
    @Override
    public final void onError(SpeechError error) {
        error.getPlainDescription(true);
        activity.showMicHint();
    }


    @Override
    public final void onResult(RecognizerResult results, boolean isLast) {
        String text = CommonUtils.parseSpeechResult(results
                .getResultString());
        activity.contentInput.append(text);
        activity.contentInput.setSelection(activity.contentInput
                .length());
    }
}
