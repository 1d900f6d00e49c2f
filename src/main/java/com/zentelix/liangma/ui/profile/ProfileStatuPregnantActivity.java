/*
 * Screen where a pregnant user picks a date. onDateSet rejects a day before today or more than 280
 * days ahead. The finish button requires that date. A first-time user not on platform type 3 is
 * then saved with status 2 through the edit-user request; anyone else gets status and timestamp
 * back with result code 5. While baby_status is "-1", back needs a second press within three
 * seconds and home is ignored.
 */
package com.zentelix.liangma.ui.profile;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.DatePicker;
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

@EActivity(R.layout.activity_profile_status_pregnancy)
public class ProfileStatuPregnantActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener{
    @ViewById
    TextView  dateText;
    private long lastBackPressTime;

    /**
     * Chosen day in device milliseconds; null until a valid pick and reset on each new one.
     */
    Long pregnancyDate = null;

    @Click(R.id.btn_finish)
    final void onFinishClicked(){
        if(pregnancyDate==null){
            Toast.makeText(this, R.string.profile_chooce_pregnancy_date, Toast.LENGTH_SHORT).show();
            return;
        }

        // Only status "-1" users whose platform type is not "3" are saved here; the rest return a
        // result instead.
        if("-1".equals(AppContext.currentUser.getBaby_status()) && !"3".equals(AppContext.currentUser.getPlatform_type())){
            JSONObject jo = new JSONObject();
            try {
                jo.put("session", AppContext.sessionId);
                jo.put("baby_status", 2);
                //所选日期减去时间偏移再加一分钟
                jo.put("baby_birth_timestamp", String.valueOf(pregnancyDate - AppContext.serverTimeOffset + 60000).substring(0, 10));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            ActivityStack.sendRequestWithLoading(ApiUrls.editUserUrl, jo, new PregnantStatuCallback(this));
        }else{
            Intent intent = new Intent(this, ProfileStatuActivity_.class);
            intent.putExtra("baby_status", 2);
            // The result carries the full millisecond value, not the ten-digit seconds string.
            intent.putExtra("baby_birth", pregnancyDate-AppContext.serverTimeOffset + 60000);
            setResult(5, intent);
            finish();
        }
    }

    @Click(R.id.ll_pregnancy_date)
    final void onDateClicked(){
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setTime(new Date());
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog( this, this, year, month, day).show();
    }

    @Override
    public void onDateSet(DatePicker datePicker,final int year,final int month, final int day) {
        pregnancyDate = null;
        Calendar today = Calendar.getInstance();
        // Today here is the device clock, not server time.
        today.setTime(new Date());
        Calendar pregnantDay = Calendar.getInstance();
        // Month is 0-based; the time-of-day fields keep the current time.
        pregnantDay.set(year, month, day);
        // A day rejected by isChooseTimeBefore, or more than 280 days away per getDaysUntil,
        // clears the text and shows a toast, and pregnancyDate stays null.
        if(FormatUtils.isChooseTimeBefore(today.getTimeInMillis(),pregnantDay.getTimeInMillis())){
            dateText.setText("");
            CommonUtils.showToast(ProfileStatuPregnantActivity.this, R.string.profile_pregnant_before);
            return;
        }else if(FormatUtils.getDaysUntil(Long.valueOf(pregnantDay.getTimeInMillis()))>280){
            dateText.setText("");
            CommonUtils.showToast(ProfileStatuPregnantActivity.this, R.string.profile_pregnant_after);
            return;
        }else{
            // month+1 shows the 0-based month as the calendar month; for example, month 11 is
            // displayed as 12月.
            dateText.setText(year + "年" + (month+1) + "月" + day + "日");
            pregnancyDate = pregnantDay.getTimeInMillis();
        }
    }

    //消耗返回键dispatchKeyEvent行为,用户未设置状态时需3秒内点击两次后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first press, or one more than 3000 ms after the previous, is consumed with a toast and
        // records the time. A second press within 3000 ms reaches super.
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
                // Breaking out returns false and leaves the screen open; the subclass hides the up
                // arrow in this state.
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
    }

}
