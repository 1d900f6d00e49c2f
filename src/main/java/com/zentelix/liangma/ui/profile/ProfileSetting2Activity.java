/*
 * Profile completion form for the signed-in user. populateProfile fills the avatar, nickname, city
 * and star sign from AppContext and shows a tip for each field whose credits entry is "0". The
 * avatar, birthday and city pickers update the fields. On finish, a changed avatar starts an
 * avatar token request; otherwise the changed fields are posted to editUserUrl. saveProfile copies
 * changed values into AppContext.currentUser, marks their credits "1" and moves on to
 * IntroFoucsActivity_. A form with no changes goes there directly.
 */
package com.zentelix.liangma.ui.profile;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.model.Credits;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.ui.MainActivity_;
import com.zentelix.liangma.ui.tool.AvatarPicker;
import com.zentelix.liangma.ui.tool.ImageUtils;
import com.zentelix.liangma.util.CommonUtils;
import com.zentelix.liangma.util.DisplayUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_profile_setting2)
public class ProfileSetting2Activity extends BaseActivity {

	@ViewById
	ImageView avatarView;

	@ViewById
	EditText nicknameInput;

	@ViewById
	TextView astroText;

	@ViewById
	TextView nicknameTip, astroTip, cityTip;

	@ViewById
	TextView cityText;

	/**
	 * Created on the first avatar tap and reused; onActivityResult expects it to exist for the
	 * avatar result codes.
	 */
	AvatarPicker avatarPicker;

	/**
	 * Milliseconds of the last back press that showed the exit toast; 0 until the first press.
	 */
	private long lastBackPressTime;

	/**
	 * birthday stays null until a date is picked, and null means "no change" when building
	 * requests.
	 */
	String astroCode, birthday = null;

	/**
	 * Starts as the current user's city in populateProfile and is replaced by the city picker
	 * result.
	 */
	private String cityCode = null;

	/**
	 * Set only when a camera or gallery result is cropped; it routes the finish button to the
	 * upload path.
	 */
	private boolean avatarChanged = false;

	/**
	 * Stays null until an upload result sets it, so buildUploadParams omits avatar until then.
	 */
	String avatarUrl = null;

	private String nickname = null;

	@AfterViews
	final void populateProfile() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setTitle("填写个人资料");
		Credits credits = AppContext.credits;
		if ("0".equals(credits.getNickname())) {
			nicknameTip.setVisibility(View.VISIBLE);
		}
		if ("0".equals(credits.getAstro())) {
			astroTip.setVisibility(View.VISIBLE);
		}
		if ("0".equals(credits.getCity())) {
			cityTip.setVisibility(View.VISIBLE);
		}
		String avatar = AppContext.currentUser.getAvatar();
		// An empty avatar leaves the default image; a value without "://" is treated as relative
		// and prefixed with avatarBaseUrl.
		if (avatar.length() > 0) {
			if (!avatar.contains("://")) {
				avatar = ApiUrls.avatarBaseUrl + avatar;
			}
			NetworkUtil.imageLoader.displayImage(avatar, avatarView, NetworkUtil.defaultDisplayOptions(), NetworkUtil.listener);
		}
		nicknameInput.setText(AppContext.currentUser.getNickname());
		cityCode = AppContext.currentUser.getCity();
		// Only a four-character code is resolved to a city name; other values leave the text as
		// laid out.
		if (cityCode.length() == 4) {
			cityText.setText(DisplayUtils.getCityName(this, AppContext.currentUser.getCity()));
		}
		// An astro of "0" shows the prompt string; any other value must parse as an int or valueOf
		// throws.
		if (!"0".equals(AppContext.currentUser.getAstro())) {
			astroText.setText(CommonUtils.getAstroName(Integer.valueOf(AppContext.currentUser.getAstro()).intValue()));
		} else {
			astroText.setText(R.string.star_selection);
		}

	}

	@Click({ R.id.iv_profile_avatar, R.id.ll_profile_astro, R.id.ll_profile_city, R.id.tv_pass_setting,
			R.id.btn_end_setting })
	final void handleClick(View view) {
		String sessionId;
		JSONObject params;
		switch (view.getId()) {
		case R.id.iv_profile_avatar:
			if (avatarPicker == null) {
				avatarPicker = new AvatarPicker(this);
			}
			avatarPicker.showPicker();
			break;
		case R.id.ll_profile_astro:
			// The date picker opens on today's date in the China locale calendar.
			Calendar c = Calendar.getInstance(Locale.CHINA);
			c.setTime(new java.util.Date());
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog datePickerDialog = new DatePickerDialog(this, new BirthdayDateSetListener(this), year,
					month, day);
			if (!datePickerDialog.isShowing()) {
				datePickerDialog.show();
			}
			datePickerDialog.setCanceledOnTouchOutside(false);
			break;
		case R.id.ll_profile_city:
			// Request code 4 is handled in onActivityResult, which reads cityCode and cityName
			// from the result.
			startActivityForResult(new Intent(this, CityActivity_.class), 4);
			break;
		case R.id.btn_end_setting:
			nickname = nicknameInput.getText().toString().trim();
			// An empty trimmed nickname stops the save before any request is sent.
			if ("".equals(nickname)) {
				Toast.makeText(getApplicationContext(), "昵称不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			// When the avatar has changed, only the upload flow starts here. The other changed
			// fields go with the avatar in buildUploadParams.
			if (avatarChanged) {
				sessionId = AppContext.sessionId;
				try {
					params = new JSONObject();
					params.put("session", sessionId);
					// The token request asks for a 180 by 180 avatar.
					params.put("width", 180);
					params.put("height", 180);
					ActivityStack.sendRequestWithLoading(ApiUrls.avatarTokenUrl, params,
							new AvatarUploadCallback(this));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				try {
					JSONObject data = new JSONObject();
					if ("".equals(nickname)) {
						CommonUtils.showToast(this, "昵称不能为空");
						return;
					}
					if (!nickname.equals(AppContext.currentUser.getNickname())) {
						data.put("nickname", nickname);
					}
					if (cityCode != null && !cityCode.equals(AppContext.currentUser.getCity())) {
						data.put("city", cityCode);
					}
					if (birthday != null) {
						if (!birthday.equals(AppContext.currentUser.getBirthday())) {
							data.put("birthday", birthday);
						}
					}
					if (data.length() == 0) {// 没用任何设置改变
						openIntroFocus();
						return;
					}
					// session is added after the emptiness check, so it never makes an unchanged
					// form look changed.
					data.put("session", AppContext.sessionId);
					ActivityStack.sendRequestWithLoading(ApiUrls.editUserUrl, data, new SettingSavedCallback(this));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			break;
		case R.id.tv_pass_setting:
			startActivity(new Intent(this, MainActivity_.class));
			finish();
			break;
		}

	}

	/**
	 * Each field is copied only when non-null and different from currentUser. For example, a new
	 * birthday sets astro to "1" on both objects. A picked astroCode different from "1" then
	 * replaces currentUser's astro with its code.
	 */
	final void saveProfile() {
		if (avatarUrl != null && !avatarUrl.equals(AppContext.currentUser.getAvatar())) {
			AppContext.currentUser.setAvatar(avatarUrl);
			AppContext.credits.setAvatar("1");
		}
		if (nickname != null && !nickname.equals(AppContext.currentUser.getNickname())) {
			AppContext.currentUser.setNickname(nickname);
			AppContext.credits.setNickname("1");
		}
		if (cityCode != null && !cityCode.equals(AppContext.currentUser.getCity())) {
			AppContext.currentUser.setCity(cityCode);
			AppContext.credits.setCity("1");
		}
		if (birthday != null && !birthday.equals(AppContext.currentUser.getBirthday())) {
			AppContext.currentUser.setBirthday(birthday);
			AppContext.credits.setAstro("1");
			AppContext.currentUser.setAstro("1");
		}
		if (astroCode != null && !astroCode.equals(AppContext.currentUser.getAstro())) {
			AppContext.currentUser.setAstro(CommonUtils.getAstroCode(astroCode) + "");
		}
		openIntroFocus();
	}

	/**
	 * nickname must already be set from the input, since a null nickname makes equals throw here.
	 */
	final JSONObject buildUploadParams() {
		JSONObject params = new JSONObject();
		try {
			if (avatarUrl != null) {
				params.put("avatar", avatarUrl);
			}
			if (!nickname.equals(AppContext.currentUser.getNickname())) {
				params.put("nickname", nickname);
			}
			if (cityCode != null && !cityCode.equals(AppContext.currentUser.getCity())) {
				params.put("city", cityCode);
			}
			if (birthday != null && !birthday.equals(AppContext.currentUser.getBirthday())) {
				params.put("birthday", birthday);
			}
			params.put("session", AppContext.sessionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 4 is the city picker started in handleClick; the other codes feed the avatar
		// preview and cropping through avatarPicker.
		switch (requestCode) {
		case 0:
			avatarView.setImageURI(avatarPicker.getImageUri());
			break;
		case 1:
			// A cancelled camera leaves no photo to crop.
			if (resultCode == RESULT_OK) {
				avatarChanged = true;
				avatarPicker.cropImage(avatarPicker.getImageUri());
			}
			break;
		case 2:
			if (data != null) {
				avatarChanged = true;
				avatarPicker.cropImage(data.getData());
			}
			break;
		case 3:
			if (data != null) {
				BitmapFactory.Options op = new BitmapFactory.Options();
				// A sample size of 3 decodes a third of each dimension, so a 900 by 900 crop
				// becomes 300 by 300.
				op.inSampleSize = 3;
				op.outHeight = 200;
				op.inJustDecodeBounds = false;

				String dataPath = ImageUtils.queryDataPath(this, data.getData());
				Bitmap bitmap = BitmapFactory.decodeFile(dataPath, op);
				avatarView.setImageBitmap(bitmap);
			}
			break;
		case 4:
			if (data != null) {
				cityCode = data.getStringExtra("cityCode");
				String cityName = data.getStringExtra("cityName");
				cityText.setText(cityName);
			}
			break;
		}
	}

	/**
	 * Pads month and day to two digits and parses the date as yyyyMMdd in the default time zone,
	 * returning seconds. For example, "1990", "3", "7" become "19900307", which is midnight of
	 * that date. The month is used as passed, and a parse failure returns the current time
	 * instead.
	 */
	static String dateToTimestamp(String year, String month, String day) {
		String date;
		Calendar now = Calendar.getInstance();
		if (month.length() < 2) {
			date = year + "0" + month;
		} else {
			date = year + month;
		}

		if (day.length() < 2) {
			date += "0" + day;
		} else {
			date += day;
		}
		try {
			now.setTime(new SimpleDateFormat("yyyyMMdd").parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Integer division drops the milliseconds, giving whole seconds.
		return (now.getTimeInMillis() / 1000) + "";
	}

	/**
	 * finish removes this form from the back stack, so back from the next screen does not return
	 * here.
	 */
	private void openIntroFocus() {
		Intent intent = new Intent(this, IntroFoucsActivity_.class);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Date now = new Date();
			// A back press more than 5 seconds after the last toast shows the toast again and is
			// consumed, and a second press within 5 seconds reaches super. Because the field
			// starts at 0, the first press always shows the toast.
			if (now.getTime() - lastBackPressTime > 5000) {
				Toast.makeText(this, "再点一次退出应用", Toast.LENGTH_SHORT).show();
				lastBackPressTime = now.getTime();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		// The home item is not handled and returns false.
		case android.R.id.home:
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}

		return ret;
	}

}
