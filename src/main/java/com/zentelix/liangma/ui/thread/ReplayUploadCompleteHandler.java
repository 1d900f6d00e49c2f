package com.zentelix.liangma.ui.thread;

import com.zentelix.liangma.app.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

final class ReplayUploadCompleteHandler
    extends com.qiniu.upload.UploadCallback
{
    private ReplayPostActivity activity;
    ReplayUploadCompleteHandler(ReplayPostActivity activity) {
        this.activity = activity;
    }

    /**
     * The photo reference is cleared before the reply is sent with the returned "key". If there is
     * no key, no reply goes out.
     */
    @Override
    public final void onSuccess(JSONObject jsonObject) {
        activity.photoFile = null;
        try {
            String key = jsonObject.getString("key");
            activity.sendReply(AppContext.sessionId, activity.content, key, activity.floor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * A failed upload is ignored: no reply is sent and photoFile is left as it was.
     */
    @Override
    public final void onFailure(Exception e) {}

}
