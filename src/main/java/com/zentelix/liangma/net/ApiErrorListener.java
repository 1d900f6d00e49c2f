/*
 * Volley error handler paired with ApiResponseListener: for requestType 1 it schedules the loading
 * dialog's dismissal, then reports -1 to the callback and toasts a network error over the top
 * activity.
 */
package com.zentelix.liangma.net;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zentelix.liangma.R;
import com.zentelix.liangma.net.http.ResponseCallback;
import com.zentelix.liangma.ui.tool.LoadingDialogHelper;

final class ApiErrorListener implements Response.ErrorListener{

	private final int requestType;
	private final ResponseCallback callback;

	ApiErrorListener(int requestType, ResponseCallback callback) {
		this.requestType = requestType;
		this.callback = callback;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		if (requestType == 1) {
			LoadingDialogHelper.scheduleDismiss();
		}
		// Without a callback, no toast is shown either.
		if (callback != null) {
			callback.onError(-1);
			Toast.makeText(ActivityStack.getTopActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
		}
	}

};
