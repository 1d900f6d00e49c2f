/*
 * Finishes the image step of posting a thread. After a successful upload it clears imagePath and
 * publishes the stored title, content and group with the uploaded file's key. On failure it posts
 * message 2 to the activity's handler.
 */
package com.zentelix.liangma.ui.thread;

import org.json.JSONException;
import org.json.JSONObject;

final class PostThreadUploadHandler extends com.qiniu.upload.UploadCallback {

    private PostThreadActivity activity;

    PostThreadUploadHandler(PostThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
        activity.handler.sendEmptyMessage(2);
    }

    @Override
    public final void onSuccess(JSONObject jsonObject) {
        activity.imagePath = null;
        try {
            String fileKey = jsonObject.getString("key");
            activity.publishThread(activity.threadTitle, activity.threadContent, activity.groupId, fileKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
