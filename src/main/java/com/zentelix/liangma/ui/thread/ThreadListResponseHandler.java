/*
 * Parses a page of threads for the group screen and appends it to activity.threads. Pinned threads
 * under "groupStickThreadsList" come first, then the main list, whose key depends on whether the
 * activity uses the thread-list URL or a search. Afterwards it posts message 0 to the handler if
 * the main list had entries, or 4096 if it was empty.
 */
package com.zentelix.liangma.ui.thread;

import com.google.gson.Gson;
import com.zentelix.liangma.model.Threads;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class ThreadListResponseHandler implements ResponseCallback {

    private ThreadActivity activity;

    ThreadListResponseHandler(ThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        ThreadActivity.stopRefreshing(activity.refreshLayout);

        try {
            Gson gson = new Gson();
            // The pinned list is optional: a missing key is caught here so the main list still
            // loads.
            try {
                JSONArray array = jsonObject.getJSONArray("groupStickThreadsList");
                if (array != null)
                    for (int i = 0; i < array.length(); i++) {
                        Threads model = gson.fromJson(array.get(i).toString(),
                                Threads.class);
                        activity.threads.add(model);
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONArray array = jsonObject.getJSONArray(activity.apiUrl
                    .equals(ApiUrls.threadListUrl) ? "groupThreadsList"
                    : "searchList");
            for (int i = 0; i < array.length(); i++) {
                Threads model = gson.fromJson(array.get(i).toString(), Threads.class);

                activity.threads.add(model);
            }
            // Only the main list counts here, so a page with pinned threads but an empty main list
            // still posts 4096.
            if (array.length() > 0) {
                activity.handler.sendEmptyMessage(0);
            } else {
                activity.handler
                        .sendEmptyMessage(4096);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public final boolean onError(int status) {
        return false;
    }
}
