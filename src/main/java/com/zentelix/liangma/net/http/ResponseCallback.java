/*
 * Callback for a request: it gets the JSON reply on success or an integer code on error.
 */
package com.zentelix.liangma.net.http;

import org.json.JSONObject;

public interface ResponseCallback {
    void onResponse(JSONObject response);
    boolean onError(int errorCode);
}
