/*
 * Detail page for a single credit task, driven entirely by intent extras: itemFlag (0–7) selects
 * the title, icon, button label and bundled HTML page from parallel arrays, and
 * molecular/denominator give the progress shown as "x/y". The action button branches on the task
 * type: open profile settings, send a sign-in request, show a share window, open an inviter-code
 * dialog, or return to the main screen. The sign-in and inviter requests, and the dialog's
 * listeners, are each handed the activity itself.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.ui.MainActivity_;
import com.zentelix.liangma.ui.profile.ProfileSettingActivity_;
import com.zentelix.liangma.util.CommonUtils;
import com.zentelix.liangma.wigets.ShareWindow;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyItemActivity extends BaseActivity {
	/**
	 * Progress and target come from the intent and are -1 if missing.
	 */
	int progress, target;
	private TypedArray iconArray;
	private ShareWindow shareWindow;
	private int itemType, itemScore;
	private View anchorView;
	Dialog inviteDialog;
	TextView rateView, taskView;
	EditText inviteIdInput;
	private String[] modeNames;
	/**
	 * pageNames and buttonLabels are indexed by itemType, in the same 0–7 order as the
	 * currency_icon and action_currency_mode resources.
	 */
	private String[] pageNames = { "currency_mine.html", "currency_sign.html", "currency_friends.html", "currency_invited.html", "currency_thread.html", "currency_post.html",
			"currency_topic.html", "currency_share.html" };
	private String[] buttonLabels = { "去完善用户资料", "签到", "邀请好友", "填写邀请人", "去圈子发帖", "去圈子回帖", "去圈子发表话题", "去圈子分享主题" };

	/**
	 * Sends the entered inviter id with the session. FillCompleteCallback gets the activity.
	 */
	static void submitInvitedId(CurrencyItemActivity activity, String invitedId) {
		try {
			JSONObject data = new JSONObject();
			data.put("session", AppContext.sessionId);
			data.put("invitedId", invitedId);
			ActivityStack.sendRequestWithLoading(ApiUrls.invitedUrl, data, new FillCompleteCallback(activity));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_item:
			switch (itemType) {
			case 0: // 完善资料
				startActivity(new Intent(CurrencyItemActivity.this, ProfileSettingActivity_.class));
				break;
			case 1: // 每天签到
				// The sign-in target is 1, so progress equal to target means the user already
				// signed in today, and no request is sent.
				if (progress == target) {
					Toast.makeText(CurrencyItemActivity.this, "已经签到过了", Toast.LENGTH_SHORT).show();
				} else {
					JSONObject data = new JSONObject();
					try {
						data.put("session", AppContext.sessionId);
						ActivityStack.sendRequestWithLoading(ApiUrls.signUrl, data, new SignInCallback(CurrencyItemActivity.this));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 2: // 邀请朋友
				// The share window is built once and reused; the share text ends with the current
				// user's id.
				if (shareWindow == null) {
					String shareImgUrl = getString(R.string.photo_url);
					String shareTitle = getString(R.string.share_title);
					String shareContent = getString(R.string.share_content) + AppContext.currentUser.getId();
					String shareLinkUrl = getString(R.string.share_url);
					shareWindow = new ShareWindow(CurrencyItemActivity.this, shareLinkUrl, shareImgUrl, shareTitle, shareContent);
				}
				shareWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
				break;
			case 3: // 邀请码
				// Each tap builds a new dialog, and inviteIdInput is pointed at that dialog's
				// field.
				inviteDialog = new Dialog(CurrencyItemActivity.this, R.style.MyDialog);
				inviteDialog.setContentView(R.layout.dialog_invited_friends);
				inviteIdInput = (EditText) inviteDialog.findViewById(R.id.et_invited_id);
				inviteDialog.findViewById(R.id.btn_cancle).setOnClickListener(new DismissDialogListener(CurrencyItemActivity.this));
				inviteDialog.findViewById(R.id.btn_yes).setOnClickListener(new InviteSubmitListener(CurrencyItemActivity.this));
				inviteDialog.show();
				break;
			case 4: // 去圈子发帖
			case 5: // 去圈子回复
			case 6: // 去圈子发表话题
			case 7: // 去圈子分享主题
				// Tasks 4–7 close this screen and open the main screen with isCurrentItem set.
				finish();
				Intent it = new Intent(CurrencyItemActivity.this, MainActivity_.class);
				it.putExtra("isCurrentItem", true);
				startActivity(it);
				break;
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_currency_item);
		Intent titleIntent = getIntent();
		if (titleIntent != null) {
			// If itemFlag is missing, the -1 default makes the array lookups below throw
			// ArrayIndexOutOfBoundsException.
			itemType = titleIntent.getIntExtra("itemFlag", -1);
			progress = titleIntent.getIntExtra("molecular", -1);
			target = titleIntent.getIntExtra("denominator", -1);
			itemScore = titleIntent.getIntExtra("itemScores", -1);
		}

		iconArray = getResources().obtainTypedArray(R.array.currency_icon);
		modeNames = getResources().getStringArray(R.array.action_currency_mode);
		getSupportActionBar().setTitle(modeNames[itemType]);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		anchorView = this.findViewById(R.id.currency_item);
		ImageView iv_icon = (ImageView) findViewById(R.id.img_item_icon);
		TextView tv_title = (TextView) findViewById(R.id.tv_item_title);
		TextView tv_score = (TextView) findViewById(R.id.tv_item_score);
		rateView = (TextView) findViewById(R.id.tv_item_rate);
		taskView = (TextView) findViewById(R.id.tv_item_task);
		TextView tv_context = (TextView) findViewById(R.id.tv_item_context);
		Button btn_item = (Button) findViewById(R.id.btn_item);
		btn_item.setOnClickListener(this);

		iv_icon.setBackgroundResource(iconArray.getResourceId(itemType, -1));
		tv_title.setText(modeNames[itemType]);
		tv_score.setText("+" + itemScore);
		rateView.setText(progress + "/" + target);
		String task;
		// Progress can exceed the target, because thread, post and share counts are not capped;
		// progress 7 with target 5 shows "还有0次待完成" rather than a negative number.
		if(progress <= target) {
			task = "(还有" + (target - progress) + "次待完成)";
		} else {
			task = "(还有" + 0 + "次待完成)";
		}
		taskView.setText(task);
		btn_item.setText(buttonLabels[itemType]);
		// Reads the task's HTML page from the assets and renders it as styled text.
		tv_context.setText(Html.fromHtml(CommonUtils.readAsset(this, pageNames[itemType])));
	}
}
