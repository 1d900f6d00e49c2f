/*
 * Sends a login request built from a login type. On the reply it fills the shared AppContext
 * fields (account, user, session, credits and server time), saves the session to the
 * "liangma_token" preferences and runs the caller's callback. Each LoginHelper instance is the
 * ResponseCallback for one request and remembers whether a loading dialog was opened, so either
 * reply path schedules its dismissal only in that case. showBindAccountDialog stands apart: its
 * buttons use DismissDialogListener and BindAccountClickListener.
 */
package com.zentelix.liangma.net.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.model.Credits;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.ui.tool.LoadingDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginHelper implements ResponseCallback {
	
	private final boolean showLoading;
	private final Runnable callback;
	
	private LoginHelper(boolean showLoading, Runnable callback) {
		this.showLoading = showLoading;
		this.callback = callback;
	}

	public static void login(int loginType, String uid, String token, boolean showLoading, final Runnable callback) {
		JSONObject params = new JSONObject();
		try {
			params.put("platform_type", String.valueOf(loginType));
			// Type 0 sends account and password, type 3 only the account, types 1 and 2 send
			// platform_id and token, and type 4 sends the uid as session; any other type sends
			// platform_type alone.
			switch (loginType) {
			case 0:
			case 3:
				params.put("account", uid);
				if (loginType == 0) {
					params.put("password", token);
				}
				break;
			case 1:
			case 2:
				params.put("platform_id", uid);
				params.put("token", token);
				break;
			case 4:
				params.put("session", uid);
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if (showLoading) {
			LoadingDialogHelper.showLoading(ActivityStack.getTopActivity(), "正在登录");
		}
		
		// The reply comes back to a new LoginHelper holding showLoading, so onResponse and onError
		// know whether to close the dialog opened above.
		ActivityStack.sendRequest(ApiUrls.loginUrl, params, new LoginHelper(showLoading, callback));
	}
	
	public static void showBindAccountDialog(Activity act) {
		Dialog dialog = new Dialog(act, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_bind_account);
		dialog.show();
		dialog.findViewById(R.id.tv_dialog_cancle).setOnClickListener(new DismissDialogListener(dialog));
		
		dialog.findViewById(R.id.tv_dialog_yes).setOnClickListener(new BindAccountClickListener(dialog, act));
		
		int width = act.getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽度
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		// The dialog takes 70% of the screen width; for example, 1080 px gives 756.
		p.width = (int) (width * 0.7);
		dialog.getWindow().setAttributes(p);
		dialog.setCanceledOnTouchOutside(false);
	}
	
	@Override
	public final void onResponse(JSONObject response) {
		if (showLoading) {
			LoadingDialogHelper.scheduleDismiss();
		}
		
		// A missing "account" leaves AppContext.account unchanged and does not stop the login.
		try {
			AppContext.account = response.getString("account");
		} catch (JSONException e) {}
		
		// If user, session, credits or server_time is missing, the JSONException skips every later
		// step, so the session is not saved and the callback does not run.
		try {
			Gson gson = new Gson();
			AppContext.currentUser = gson.fromJson(response.getJSONObject("user").toString(), User.class);
			AppContext.sessionId = response.getString("session");
			AppContext.credits = gson.fromJson(response.getJSONObject("credits").toString(), Credits.class);
			AppContext.serverTime = Long.valueOf(response.getString("server_time"));
			// server_time is in seconds, so it is scaled to ms: a current time of
			// 1,700,000,005,000 ms and a server_time of 1700000000 give an offset of 5000.
			AppContext.setServerTimeOffset(System.currentTimeMillis() - AppContext.serverTime * 1000L);
			
        	Context ctx = AppContext.getContext();
            String session = AppContext.sessionId;
            if (ctx != null && session != null) {
                SharedPreferences pref = ctx.getSharedPreferences("liangma_token", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("session", session);
                editor.commit();
            }
			
			if (callback != null) {
				callback.run();
			}
		} catch (JSONException e1) {
			
		}
	}

	@Override
	public final boolean onError(int errorCode) {
		if (showLoading) {
			LoadingDialogHelper.scheduleDismiss();
		}
		return false;
	}
	
}
