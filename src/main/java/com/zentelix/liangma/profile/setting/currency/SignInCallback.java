/*
 * Handles the sign-in reply. It adds the returned credits to the current user's numeric total (for
 * example, "10" plus "5" is stored as "15"), records today's date as the sign date, and closes the
 * activity.
 */
package com.zentelix.liangma.profile.setting.currency;

import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.net.http.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

final class SignInCallback implements ResponseCallback {
    private CurrencyItemActivity activity;

    SignInCallback(CurrencyItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            String credit = response.getString("credits");
            int newCredit = Integer.parseInt(credit);
            String oldCredit = AppContext.currentUser.getCredits();
            int oldCreditNum = Integer.parseInt(oldCredit);
            int creditNum = newCredit + oldCreditNum;
            AppContext.currentUser.setCredits(String.valueOf(creditNum));
            // The date is eight digits, year then month then day, in the device's default time
            // zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            String nowDate = format.format(new Date());
            AppContext.credits.setSign_date(nowDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the catch, so the activity also closes when the reply lacks "credits".
        activity.finish();

    }

    @Override
    public boolean onError(int errCode) {
        return false;
    }
}
