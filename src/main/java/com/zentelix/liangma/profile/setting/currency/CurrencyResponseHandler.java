/*
 * Handles the credits reply for CurrencyActivity. It schedules the refresh indicator to stop one
 * second later through StopRefreshRunnable, copies the parsed credits object into the activity,
 * then asks the activity to redraw. onError returns false for every code.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.os.Handler;

import com.google.gson.Gson;
import com.zentelix.liangma.model.Credits;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class CurrencyResponseHandler
    implements ResponseCallback
{

    final CurrencyActivity activity;

    CurrencyResponseHandler(CurrencyActivity currencyactivity)
    {
        activity = currencyactivity;
    }

    @Override
    public final boolean onError(int i)
    {
        return false;
    }

    @Override
    public final void onResponse(JSONObject jsonobject)
    {
        try
        {
            (new Handler()).postDelayed(new StopRefreshRunnable(this), 1000L);
            // Credits are replaced only when status is "0"; updateViews runs either way, unless a
            // JSONException skips it.
            if ("0".equals(jsonobject.getString("status")))
            {
                Gson gson = new Gson();
                // The nested credits object is turned back into JSON text so that Gson can map it
                // onto Credits.
                jsonobject = jsonobject.getJSONObject("credits");
                activity.credits = gson.fromJson(jsonobject.toString(), Credits.class);
            }
            CurrencyActivity.updateViews(activity);
            return;
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
