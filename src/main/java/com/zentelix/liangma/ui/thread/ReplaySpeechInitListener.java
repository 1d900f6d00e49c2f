/*
 * Init callback for the RecognizerDialog that ReplayPostActivity.setupViews builds; it holds the
 * activity only to read its tag for the log line.
 */
package com.zentelix.liangma.ui.thread;

import android.util.Log;

import com.iflytek.cloud.InitListener;

final class ReplaySpeechInitListener
    implements InitListener
{
    private ReplayPostActivity activity;


    ReplaySpeechInitListener(ReplayPostActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onInit(int code) {
        // Only logs the init code under the activity's tag; a failed init is not reported any
        // further.
        Log.d(activity.tag, "SpeechRecognizer init() code = " + code);
    }
}
