/*
 * Handles a parsed JSON reply for ActivityStack requests, where the integer "status" field decides
 * success (0) or failure. On success the callback gets the whole response; on failure it gets the
 * status code and, for known codes, the top activity shows a matching toast. When requestType is 1
 * the loading dialog is dismissed with a delay on success and at once on failure; with no callback
 * it is still dismissed with a delay whatever the status. Codes 1016 and 1101 also navigate away,
 * to the login screen or an app restart.
 */
package com.zentelix.liangma.net;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.http.ResponseCallback;
import com.zentelix.liangma.ui.account.LoginActivity_;
import com.zentelix.liangma.ui.tool.LoadingDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求回调
 */
final class ApiResponseListener implements Response.Listener<JSONObject>{

	private final int requestType;
	private final ResponseCallback callback;

	ApiResponseListener(ResponseCallback callback, int requestType) {
		this.callback = callback;
		this.requestType = requestType;
	}

	@Override
	public final void onResponse(JSONObject response) {
		// Stays -1 when "status" is missing or not an int, which takes the failure path; -1
		// matches no case, so only onError(-1) runs.
		int status = -1;
		if (response.has("status")) {
			try {
				status = response.getInt("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (callback != null) {
			if (status == 0)// 成功返回
			{
				if (requestType == 1)// 有加载条
					LoadingDialogHelper.dismissDelayed();
				callback.onResponse(response);// 回调
			} else {// 错误返回
				if (requestType == 1)// 有加载条
					LoadingDialogHelper.dismissLoading();
				callback.onError(status);
				// The top activity must be a BaseActivity or null; the cast fails on any other
				// type.
				BaseActivity baseActivity = (BaseActivity) ActivityStack.getInstance()
						.getTopActivity();
				if (baseActivity != null) {
					// Unlisted codes get no toast; for example status 2 only calls onError(2).
					switch (status) {
					case 1003:
						baseActivity.showToast("缺少参数");
						break;
					case 1004:
						baseActivity.showToast("账号不存在");
						break;
					case 1005:
						baseActivity.showToast("密码错误");
						break;
					case 1006:
						baseActivity.showToast("账号被禁用");
						break;
					case 1007:
						baseActivity.showToast("token授权过期");
						break;
					case 1008:
						baseActivity.showToast("授权用户信息不匹配");
						break;
					case 1009:
						baseActivity.showToast("授权appkey不匹配");
						break;
					case 1010:
						baseActivity.showToast("授权过期");
						break;
					case 1011:
						baseActivity.showToast("缺少注册信息");
						break;
					case 1012:
						baseActivity.showToast("账号格式错误");
						break;
					case 1013:
						baseActivity.showToast("账号已存在");
						break;
					case 1014:
						baseActivity.showToast("昵称已存在");
						break;
					case 1015:
						baseActivity.showToast("验证码错误");
						break;
					case 1016:
						baseActivity.showToast("session过期");
						Activity topActivity = ActivityStack.getInstance().getTopActivity();
						// The login screen is launched over the current activity, which is not
						// finished or removed from the stack.
						baseActivity.startActivity(new Intent(topActivity, LoginActivity_.class));
						break;
					case 1017:
						baseActivity.showToast("重新获取验证码时间需要30秒");
						break;
					case 1018:
						baseActivity.showToast("验证码已失效");
						break;
					case 1101:
						baseActivity.showToast("登录失效");
						// restartApp finishes every tracked activity and ends the process right
						// after the toast is requested.
						ActivityStack.getInstance().restartApp(AppContext.getContext());
						break;
					case 1102:
						baseActivity.showToast("已经收藏");
						break;
					case 1103:
						baseActivity.showToast("尚未收藏");
						break;
					case 1104:
						baseActivity.showToast("用户信息不能为表情");
						break;
					case 1105:
						baseActivity.showToast("已经签到过了");
						break;
					case 1107:
						baseActivity.showToast("已填写过邀请码");
						break;
					case 1108:
						baseActivity.showToast("宝宝状态时间超出范围");
						break;
					case 1201:
						baseActivity.showToast("群组不存在");
						break;
					case 1202:
						baseActivity.showToast("已经是群成员");
						break;
					case 1203:
						baseActivity.showToast("您还不是该群成员");
						break;
					case 1301:
						baseActivity.showToast("主题不存在");
						break;
					case 1302:
						baseActivity.showToast("帖子内容不能为空");
						break;
					case 1303:
						baseActivity.showToast("回复的楼层不存在");
						break;
					case 1304:
						baseActivity.showToast("帖子标题不能为空");
						break;
					case 1305:
						baseActivity.showToast("设备类型不能为空");
						break;
					case 1306:
						baseActivity.showToast("没有权限操作");
						break;
					case 1401:
						baseActivity.showToast("缺少size");
						break;
					case 1501:
						baseActivity.showToast("目标用户不存在");
						break;
					case 1502:
						baseActivity.showToast("已经关注过该用户");
						break;
					case 1503:
						baseActivity.showToast("没有关注过该用户");
						break;
					}	
				}
			}
		} else if (requestType == 1) {
			// no callback: the loading dialog still goes
			LoadingDialogHelper.dismissDelayed();
		}

	}
};
