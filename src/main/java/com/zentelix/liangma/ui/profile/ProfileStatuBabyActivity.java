/*
 * Screen where a user with a baby picks its gender and birth date. The date picker feeds
 * onDateSet, which checks the date against server time and stores it in birthDate. The finish
 * button reads the gender and turns the date into an offset-adjusted timestamp. A first-time user
 * not on platform type 3 is then saved with status 3 through the edit-user request; anyone else
 * gets the values back as an activity result. While baby_status is "-1", back needs two presses
 * within three seconds and the home item is ignored.
 */
package com.zentelix.liangma.ui.profile;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.util.CommonUtils;
import com.zentelix.liangma.util.FormatUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_profile_status_baby)
public class ProfileStatuBabyActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener{
    @ViewById
    RadioGroup sexGroup;
    @ViewById
    TextView birthDateText;

    /**
     * Milliseconds computed as birthDate minus AppContext.serverTimeOffset; read by
     * onBabyStatusSaved after a save.
     */
    long babyBirthTimestamp;
    private long lastBackPressTime;

    /**
     * 1 for boy, 0 for girl; stays -1, or keeps its last value, when no radio button is checked.
     */
    private int babyGender = -1;
    /**
     * Null until a valid date is chosen and reset on every new pick, so a rejected date blocks
     * finishing.
     */
    private Long birthDate = null;

    //状态提交成功后更新本地用户并进入下一步设置
    static void onBabyStatusSaved(ProfileStatuBabyActivity activity){
        // Both values match what onFinishClicked computed: status 3 and the adjusted millisecond
        // timestamp.
        AppContext.currentUser.setBaby_status(String.valueOf(3));
        AppContext.currentUser.setBaby_birth_timestamp(activity.babyBirthTimestamp);
        activity.startActivity(new Intent(activity, ProfileSetting2Activity_.class));
        activity.finish();
    }

    @Click(R.id.btn_baby_finish)
    final void onFinishClicked(){
        // Any other checked id, including -1 for none, leaves babyGender unchanged.
        switch (sexGroup.getCheckedRadioButtonId()){
            case R.id.rb_boy:
                babyGender = 1;
                break;
            case R.id.rb_gril:
                babyGender = 0;
                break;
        }
        if(birthDate==null){
            Toast.makeText(this, R.string.profile_chooce_birth_date, Toast.LENGTH_SHORT).show();
            return;
        }else{
            babyBirthTimestamp = birthDate - AppContext.serverTimeOffset;
        }
        // Only a user whose status is still "-1" and whose platform type is not "3" is saved to
        // the server here.
        if("-1".equals(AppContext.currentUser.getBaby_status()) && !"3".equals(AppContext.currentUser.getPlatform_type())){
            JSONObject jo = new JSONObject();
            try {
                jo.put("session", AppContext.sessionId);
                jo.put("baby_status", 3);
                jo.put("baby_gender", babyGender);
                // The first ten digits of the millisecond value are sent, which for a 13-digit
                // time are the seconds: 1500000000000 becomes "1500000000".
                jo.put("baby_birth_timestamp", String.valueOf(babyBirthTimestamp).substring(0, 10));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ActivityStack.sendRequestWithLoading(ApiUrls.editUserUrl, jo, new ProfileStatuBabyCallback(this));
        }else{
            Intent intent = new Intent(this, ProfileStatuActivity_.class);
            intent.putExtra("baby_status", 3);
            intent.putExtra("baby_gender", babyGender);
            intent.putExtra("baby_birth", birthDate-AppContext.serverTimeOffset);
            // Result code 3 with extras baby_status, baby_gender and baby_birth, the same adjusted
            // millisecond value.
            setResult(3, intent);
            finish();
        }
    }

    @Click(R.id.ll_baby_birth)
    final void onBirthDateClicked(){
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setTime(new Date());
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, year, month, day);
        if (!datePickerDialog.isShowing()) {
            datePickerDialog.show();
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        birthDate = null;
        Calendar today = Calendar.getInstance();
        // Today comes from FormatUtils.getServerTime here, so the chosen day is compared with the
        // server's clock.
        today.setTimeInMillis(FormatUtils.getServerTime());
        Calendar chooseDay = Calendar.getInstance();
        // Month is 0-based, and the hour, minute and second fields keep the current time of
        // day.
        chooseDay.set(year, month, day);
        // When isChooseTimeNotAfter(today, chosen) is false, the pick is rejected with the
        // profile_babybirth_after toast and birthDate stays null.
        if(!FormatUtils.isChooseTimeNotAfter(today.getTimeInMillis(),chooseDay.getTimeInMillis()))
        {
            birthDateText.setText("");
            CommonUtils.showToast(this, R.string.profile_babybirth_after);
        }else{
            // month+1 turns the 0-based month into the displayed one, e.g. month=0 is shown as 1月.
            birthDateText.setText(year + "年" + (month+1) + "月" + day + "日");
            System.out.println("chooseDay=="+chooseDay.getTimeInMillis());
            birthDate =chooseDay.getTimeInMillis();
        }
    }
    //消耗返回键dispatchKeyEvent行为
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With status "-1", a first press, or one more than 3000 ms after the last, only shows a
        // toast and is consumed. A second press within 3000 ms falls through to super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if("-1".equals(AppContext.currentUser.getBaby_status()))
            {
                long currentTime = new Date().getTime();
                if(currentTime-lastBackPressTime>3000){
                    Toast.makeText(this, "再点一次退出应用", Toast.LENGTH_SHORT).show();
                    lastBackPressTime = currentTime;
                    return true;
                }
            }else{
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    };
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // While status is "-1", break skips finish and the method returns false, so home
                // does nothing.
                if("-1".equals(AppContext.currentUser.getBaby_status())){
                    break;
                }else{
                    finish();
                }
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
        return false;
    };}
