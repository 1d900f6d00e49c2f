/*
 * Edits the signed-in user's profile. initViews fills the screen from AppContext.currentUser and
 * shows a hint beside each credits item still marked "0". Taps go through handleClick, which opens
 * the avatar picker, a date picker, the city screen or the status screen, and their answers come
 * back in onActivityResult into the pending-edit fields. The send menu item checks the nickname,
 * then either asks for an avatar upload token or posts buildUpdateJson, which holds only values
 * that differ from currentUser. saveLocal copies the same differences into currentUser.
 */
package com.zentelix.liangma.ui.profile;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.model.Credits;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.profile.setting.MobileRegistActivity_;
import com.zentelix.liangma.ui.tool.AvatarPicker;
import com.zentelix.liangma.ui.tool.ImageUtils;
import com.zentelix.liangma.util.CommonUtils;
import com.zentelix.liangma.util.DisplayUtils;
import com.zentelix.liangma.util.FormatUtils;
import com.zentelix.liangma.wigets.RoundedImageView;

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

@EActivity(R.layout.activity_profile_setting)
public class ProfileSettingActivity
  extends BaseActivity
{

  @ViewById
  EditText nicknameInput;

  @ViewById
  EditText signatureInput;

  @ViewById
  TextView platformText;

  @ViewById
  TextView cityText;

  @ViewById
  TextView babyStatusText;

  @ViewById
  TextView astroText;

  @ViewById
  RoundedImageView avatarView;

  @ViewById
  TextView avatarHint;

  @ViewById
  TextView nicknameHint;

  @ViewById
  TextView cityHint;

  @ViewById
  TextView astroHint;

  @ViewById
  TextView mobileHint;
  /**
   * Created on the first avatar tap and reused afterwards; results under codes 0 and 1 read its
   * image URI, so they depend on it existing.
   */
  AvatarPicker photoPicker;
  /**
   * Baby status as a numeric string, loaded from currentUser in initViews and replaced by the
   * status screen's result.
   */
  private String babyStatus;
  /**
   * Birth time from currentUser or from the status screen; buildUpdateJson sends only its first 10
   * digits.
   */
  private Long babyBirthTimestamp;
  /**
   * Set by results under codes 1 and 2; when true, the send action requests an upload token
   * instead of posting the profile directly.
   */
  private boolean avatarChanged;
  /**
   * Set only from a status-3 result, as the decimal string of the baby_gender extra.
   */
  private String babyGender;
  /**
   * Pending values; saveLocal and buildUpdateJson skip the null ones, except nickname, which the
   * send action assigns before building the request.
   */
  String avatarPath = null;
  private String nickname = null;
  private String signature = null;
  private String city = null;
  String birthday = null;
  String astro;

  public ProfileSettingActivity() {
    this.babyBirthTimestamp = null;

    this.avatarChanged = false;
    this.babyGender = null;
  }

  /**
   * Shows the status text for 1, 2 or 3 and ignores any other value, so "-1" or 0 leaves the text
   * as it was. With null data the text comes from currentUser. With data, the birth time (and the
   * gender for 3) is stored into fields first, and the birth time defaults to now when the extra
   * is missing.
   */
  private void applyBabyStatus(int status, Intent data)
  {
    switch (status) {
    default:
      return;
    case 1:
      this.babyStatusText.setText("备孕中");
      return;
    case 2:
      if (data == null) {
        this.babyStatusText.setText(FormatUtils.getTrimester(AppContext.currentUser.getBaby_birth_timestamp()));
        return;
      }
      this.babyBirthTimestamp = Long.valueOf(data.getLongExtra("baby_birth", System.currentTimeMillis()));
      this.babyStatusText.setText(FormatUtils.getTrimester(this.babyBirthTimestamp.longValue()));
      return;
    case 3:
      if (data == null) {
        this.babyStatusText.setText("宝宝" + FormatUtils.getBabyAgeText(AppContext.currentUser.getBaby_birth_timestamp()));
        return;
      }
      this.babyGender = new StringBuilder(String.valueOf(data.getIntExtra("baby_gender", 0))).toString();
      this.babyBirthTimestamp = Long.valueOf(data.getLongExtra("baby_birth", System.currentTimeMillis()));
      this.babyStatusText.setText("宝宝" + FormatUtils.getBabyAgeText(this.babyBirthTimestamp.longValue()));
      return;
    }
  }

  // Joins year, month and day into yyyyMMdd and returns that date as Unix seconds.
  static String buildTimestamp(String year, String month, String day)
  {
    // Starts at the current time, so a date that fails to parse makes the result now.
    Calendar calendar = Calendar.getInstance();
    String date;
    // Pads single digits: ("2015", "3", "7") gives "20150307", which parses as midnight in the
    // default time zone, and the milliseconds divided by 1000 give whole seconds.
    if (month.length() < 2)
      date = new StringBuilder(String.valueOf(year)).append("0").append(month).toString();
    else
      date = new StringBuilder(String.valueOf(year)).append(month).toString();
    if (day.length() < 2)
      date = new StringBuilder(String.valueOf(date)).append("0").append(day).toString();
    else
      date = new StringBuilder(String.valueOf(date)).append(day).toString();
    try
    {
      calendar.setTime(new SimpleDateFormat("yyyyMMdd").parse(date));
    }
    catch (ParseException e)
    {
      e.printStackTrace();
    }
    return String.valueOf(calendar.getTimeInMillis() / 1000L);
  }

  @AfterViews
  final void initViews()
  {
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle("我的资料");
    Credits credits = AppContext.credits;
    // Each credits value of "0" reveals its hint; saveLocal sets the value to "1" and hides the
    // hint once that item changes.
    if ("0".equals(credits.getAvatar()))
      this.avatarHint.setVisibility(View.VISIBLE);
    if ("0".equals(credits.getNickname()))
      this.nicknameHint.setVisibility(View.VISIBLE);
    if ("0".equals(credits.getCity()))
      this.cityHint.setVisibility(View.VISIBLE);
    if ("0".equals(credits.getAstro()))
      this.astroHint.setVisibility(View.VISIBLE);
    if ("3".equals(AppContext.currentUser.getPlatform_type())) {
      this.mobileHint.setVisibility(View.VISIBLE);
    }
    String str = AppContext.currentUser.getAvatar();
    this.babyBirthTimestamp = AppContext.currentUser.getBaby_birth_timestamp();
    // An empty avatar loads nothing. A value without "://" is treated as relative, so "x.jpg"
    // becomes avatarBaseUrl followed by "x.jpg"; a full URL is used as is.
    if (str.length() > 0)
    {
      if (!str.contains("://")) {
        str = new StringBuilder(String.valueOf(ApiUrls.avatarBaseUrl)).append(str).toString();
      }
      NetworkUtil.imageLoader.displayImage(str, this.avatarView, NetworkUtil.defaultDisplayOptions(), NetworkUtil.listener);
    }

    this.nicknameInput.setText(AppContext.currentUser.getNickname());
    str = AppContext.currentUser.getPlatform_type();
    // Platform type "0" shows the stored account and "1" and "2" show fixed platform names; any
    // other type leaves the text as the layout set it.
    if ("0".equals(str))
      this.platformText.setText(AppContext.account);
    else if ("1".equals(str))
      this.platformText.setText("新浪平台");
    else if ("2".equals(str)) {
      this.platformText.setText("QQ平台");
    }
    this.signatureInput.setText(AppContext.currentUser.getSignature());
    this.city = AppContext.currentUser.getCity();
    // Only a 4-character city code is looked up for display, but the code is kept in city either
    // way, so later comparisons start from the current value.
    if (this.city.length() == 4)
      this.cityText.setText(DisplayUtils.getCityName(this, AppContext.currentUser.getCity()));
    this.babyStatus = AppContext.currentUser.getBaby_status();
    applyBabyStatus(Integer.valueOf(this.babyStatus).intValue(), null);
    // An astro of "0" shows the selection prompt; any other value must be numeric for the name
    // lookup.
    if (!"0".equals(AppContext.currentUser.getAstro())) {
      this.astroText.setText(CommonUtils.getAstroName(Integer.valueOf(AppContext.currentUser.getAstro()).intValue()));
      return;
    }
    this.astroText.setText(R.string.star_selection);
  }

  @Click({2131165423, 2131165429, 2131165378, 2131165426, 2131165416})
  final void handleClick(View view)
  {
    // The request code for startActivityForResult keeps 5 only for the status screen,
    // which onActivityResult reads back under case 5.
    int requestCode = 5;
    Intent intent;
    switch (view.getId()) {
    // Only platform type "3" opens mobile registration; for other types the tap does nothing, and
    // no result is expected either way.
    case R.id.et_register_account:
      if ("3".equals(AppContext.currentUser.getPlatform_type()))
        startActivity(new Intent(this, MobileRegistActivity_.class));
      return;
    // The picker is shown directly, so this branch starts no activity here.
    case R.id.ll_profile_avatar:
      if (this.photoPicker == null)
        this.photoPicker = new AvatarPicker(this);
      this.photoPicker.showPicker();
      requestCode = 0;
      intent = null;
      break;
    case R.id.ll_profile_city:
      intent = new Intent(this, CityActivity_.class);
      requestCode = 4;
      break;
    case R.id.ll_profile_astro:
    {
      // The picker opens at today's date. Calendar.MONTH is zero-based, as DatePickerDialog
      // expects, and ProfileBirthdayListener receives the chosen date.
      Calendar calendar = Calendar.getInstance(Locale.CHINA);
      Date now = new Date();
      calendar.setTime(now);
      int year = calendar.get(Calendar.YEAR);
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      DatePickerDialog dialog = new DatePickerDialog(this, new ProfileBirthdayListener(this), year, month, day);
      if (!dialog.isShowing())
        dialog.show();
      dialog.setCanceledOnTouchOutside(false);
    }
    // falls through: the date picker starts no activity
    default:
      requestCode = 0;
      intent = null;
      break;
    case R.id.ll_profile_status:
      intent = new Intent(this, ProfileStatuActivity_.class);
      break;
    }
    // Avatar and astro taps leave intent null, so only the city and status screens are started for
    // a result.
    if (intent != null) {
      startActivityForResult(intent, requestCode);
    }
  }

  /**
   * Copies edited values into AppContext.currentUser and marks the matching credits "1" so their hints
   * hide. It then refreshes the main activity's user info.
   */
  final void saveLocal()
  {
    if ((this.avatarPath != null) && (!this.avatarPath.equals(AppContext.currentUser.getAvatar()))) {
      AppContext.currentUser.setAvatar(this.avatarPath);
      AppContext.credits.setAvatar("1");
      this.avatarHint.setVisibility(View.GONE);
    }
    if ((this.nickname != null) && (!this.nickname.equals(AppContext.currentUser.getNickname()))) {
      AppContext.currentUser.setNickname(this.nickname);
      AppContext.credits.setNickname("1");
      this.nicknameHint.setVisibility(View.GONE);
    }
    if (this.signature != null) {
      AppContext.currentUser.setSignature(this.signature);
    }
    if ((this.city != null) && (!this.city.equals(AppContext.currentUser.getCity()))) {
      AppContext.currentUser.setCity(this.city);
      AppContext.credits.setCity("1");
      this.cityHint.setVisibility(View.GONE);
    }
    // A changed birthday marks the astro credit and sets currentUser's astro to "1" before the
    // astro check below, so that check compares against "1".
    if ((this.birthday != null) && (!this.birthday.equals(AppContext.currentUser.getBirthday()))) {
      AppContext.currentUser.setBirthday(this.birthday);
      AppContext.credits.setAstro("1");
      AppContext.currentUser.setAstro("1");
      this.astroHint.setVisibility(View.GONE);
    }
    // The astro value is converted with getAstroCode and stored as a decimal string.
    if ((this.astro != null) && (!this.astro.equals(AppContext.currentUser.getAstro()))) {
      AppContext.currentUser.setAstro(new StringBuilder(String.valueOf(CommonUtils.getAstroCode(this.astro))).toString());
    }
    // Status and birth time are copied whenever they are set, without the change check used above.
    if (this.babyStatus != null) {
      AppContext.currentUser.setBaby_status(this.babyStatus);
    }
    if (this.babyBirthTimestamp != null) {
      AppContext.currentUser.setBaby_birth_timestamp(this.babyBirthTimestamp.longValue());
    }
    if ((this.babyGender != null) && (!this.babyGender.equals(AppContext.currentUser.getBaby_gender()))) {
      AppContext.currentUser.setBaby_gender(this.babyGender);
    }
    ActivityStack.getInstance();
    ActivityStack.getMainActivity().refreshUserInfo();
  }

  /**
   * Builds the edit request body from the differences between the pending fields and currentUser.
   * Every branch that completes without an exception adds the session.
   */
  final JSONObject buildUpdateJson()
  {
    JSONObject json = new JSONObject();
    try {
      if ((this.avatarPath != null) && (!this.avatarPath.equals(AppContext.currentUser.getAvatar()))) {
        json.put("avatar", this.avatarPath);
      }

      if (!this.nickname.equals(AppContext.currentUser.getNickname())) {
        json.put("nickname", this.nickname);
      }
      if ((this.signature != null) && (!this.signature.equals(AppContext.currentUser.getSignature()))) {
        json.put("signature", this.signature);
      }
      if ((this.city != null) && (!this.city.equals(AppContext.currentUser.getCity()))) {
        json.put("city", this.city);
      }

      if ((this.birthday != null) && (!this.birthday.equals(AppContext.currentUser.getBirthday()))) {
        json.put("birthday", this.birthday);
      }
      if (this.babyStatus != null) {
        json.put("baby_status", this.babyStatus);
      }

      // Gender is sent only with status "3", and only when it differs from currentUser's.
      if (((this.babyGender != null) && ("3".equals(this.babyStatus))) && (!this.babyGender.equals(AppContext.currentUser.getBaby_gender()))) {
        json.put("baby_gender", this.babyGender);
      }
      // Statuses "2" and "3" send the birth time as its first 10 digits, so 1420070400000 becomes
      // "1420070400". Any other status returns with only the session added.
      if ("2".equals(this.babyStatus)) {
        json.put("baby_birth_timestamp", String.valueOf(this.babyBirthTimestamp).substring(0, 10));
      } else {
        if (!"3".equals(this.babyStatus)) {
          json.put("session", AppContext.sessionId);
          return json;
        }
        json.put("baby_birth_timestamp", String.valueOf(this.babyBirthTimestamp).substring(0, 10));
      }

      json.put("session", AppContext.sessionId);
      return json;
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
    case 0:
      this.avatarView.setImageURI(this.photoPicker.getImageUri());
      break;
    case 1:
      // A cancelled camera leaves no photo to crop.
      if (resultCode == RESULT_OK) {
        this.avatarChanged = true;
        this.photoPicker.cropImage(this.photoPicker.getImageUri());
      }
      break;
    case 2:
      if (data != null) {
        this.avatarChanged = true;
        this.photoPicker.cropImage(data.getData());
      }
      break;
    // Code 3 decodes the file behind the returned URI with a sample size of 3 and shows the
    // resulting bitmap.
    case 3:
      if (data != null) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 3;
        options.outHeight = 200;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(ImageUtils.queryDataPath(this, data.getData()), options);
        this.avatarView.setImageBitmap(bitmap);
      }
      break;
    case 4:
      // The city code is kept for saving, while the name is only displayed.
      if (data != null) {
        this.city = data.getStringExtra("cityCode");
        String str = data.getStringExtra("cityName");
        this.cityText.setText(str);
      }
      break;
    // Only the request code selects this case; the status screen returns result code 5, but the
    // result code is not checked here. The int extra becomes a string and is passed, with the same
    // data, to applyBabyStatus.
    case 5:
      if (data != null) {
        this.babyStatus = new StringBuilder(String.valueOf(data.getIntExtra("baby_status", 0))).toString();
        applyBabyStatus(Integer.valueOf(this.babyStatus).intValue(), data);
      }
      break;
    default:
      break;
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.menu_reply, menu);
    MenuItemCompat.setShowAsAction(menu.findItem(R.id.action_send), 9);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId()) {
    case R.id.action_send:
      // Trimmed first, so a nickname of only spaces counts as empty and blocks saving.
      this.nickname = this.nicknameInput.getText().toString().trim();
      if (this.nickname.length() == 0)
        Toast.makeText(getApplicationContext(), "昵称不能为空", Toast.LENGTH_SHORT).show();
      else {
        this.signature = this.signatureInput.getText().toString().trim();
        // With a changed avatar, only an upload token for 180x180 is requested here;
        // AvatarUploadTokenCallback carries on from there.
        if (this.avatarChanged) {
          String str = AppContext.sessionId;
          try {
            JSONObject json = new JSONObject();
            json.put("session", str);
            json.put("width", 180);
            json.put("height", 180);
            ActivityStack.sendRequestWithLoading(ApiUrls.avatarTokenUrl, json, new AvatarUploadTokenCallback(this));
          }
          catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          // Without an avatar change, the diff is posted straight to the edit endpoint.
          JSONObject json = buildUpdateJson();
          System.out.println("JsonObj.length()==" + json.length());
          ActivityStack.sendRequestWithLoading(ApiUrls.editUserUrl, json, new SaveProfileCallback(this));
        }
      }
      break;
    default:
      break;
    }
    return super.onOptionsItemSelected(item);
  }
}
