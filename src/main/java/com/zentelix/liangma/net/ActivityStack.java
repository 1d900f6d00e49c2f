/*
 * Keeps a static stack of activities in push order and uses its top entry as the context for
 * toasts, the loading dialog and the response listeners, and also sends form requests through
 * Volley. The stack is created lazily in push, so push must run before getTopActivity,
 * finishActivity, finishAll or getMainActivity touch it. Each request first checks connectivity,
 * then builds a FormRequest wired to ApiResponseListener and ApiErrorListener sharing one
 * requestType, where 1 means a loading dialog was shown and the listeners must dismiss it. All
 * state is static; getInstance only returns an empty singleton.
 */
package com.zentelix.liangma.net;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.net.http.FormRequest;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.net.http.ResponseCallback;
import com.zentelix.liangma.ui.MainActivity;
import com.zentelix.liangma.ui.tool.LoadingDialogHelper;
import com.zentelix.liangma.util.CommonUtils;

import java.util.Stack;

import org.json.JSONObject;

public final class ActivityStack {
	private static ActivityStack instance;
	private static Stack<Activity> activityStack;

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public static void push(Activity act) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(act);

	}

	public static void sendRequest(String url, JSONObject params,
			ResponseCallback callback) {
		// Type 0 means no loading dialog, so neither listener touches it.
		final int requestType = 0;
		if (!AppContext.instance
				.isNetworkAvailable()) {
			CommonUtils.showToast(
					getTopActivity(),
					"请检查网络");
		} else {
			sendRequestInternal(url, params, callback, requestType);
		}
	}

	public static void sendRequestWithLoading(String url,
			JSONObject params, ResponseCallback callback) {
		final int requestType = 1;
		if (!AppContext.instance
				.isNetworkAvailable()) {
			CommonUtils.showToast(
					getTopActivity(),
					"请检查网络");
		} else {
			// The dialog is shown before the request is queued, so the type 1 listeners always
			// have one to dismiss.
			LoadingDialogHelper.showLoading(getTopActivity(),
					"加载中");
			sendRequestInternal(url, params, callback, requestType);
		}
	}

	private static void sendRequestInternal(String url, JSONObject params,
			ResponseCallback callback, int requestType) {
		Response.Listener<JSONObject> listener = new ApiResponseListener(callback, requestType);
		Response.ErrorListener errorListener = new ApiErrorListener(requestType,
				callback);
		FormRequest request = new FormRequest(
				url, params, listener, errorListener);

		// 15000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
		request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		NetworkUtil.addRequest(request, Integer
				.valueOf(requestType));
	}

	public static Activity getTopActivity() {
		// The top is the last pushed activity; null when the stack is empty.
		if (activityStack.size() > 0) {
			return activityStack.lastElement();
		} else {
			return null;
		}
	}

	public static void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();

		}
	}

	public static void finishAll() {
		int size = activityStack.size();
		// Finishes in push order, skipping null entries, then empties the stack in one step.
		for (int i = 0; i < size; i++) {
			if (activityStack.get(i) == null) {
				continue;
			}
			activityStack.get(i).finish();
		}
		activityStack.clear();
	}

	public static MainActivity getMainActivity() {
		MainActivity mainActivity = null;
		// Scans from the bottom, so the oldest MainActivity wins; null if none is tracked.
		for (int i = 0; i < activityStack.size(); i++) {
			Activity activity = activityStack.get(i);
			if (activity instanceof MainActivity) {
				mainActivity = (MainActivity) activity;
				break;
			}
		}
		return mainActivity;
	}

	public static void restartApp(Context c) {
		// Any exception is swallowed, so a failure after finishAll leaves the process running with
		// no tracked activities.
		try {
			ActivityStack.finishAll();
			ActivityManager am = ((ActivityManager) c
					.getSystemService(Context.ACTIVITY_SERVICE));
			am.restartPackage(c.getPackageName());
			System.exit(0);
		} catch (Exception e) {

		}
	}
}
