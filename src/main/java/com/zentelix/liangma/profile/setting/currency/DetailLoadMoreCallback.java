/*
 * Handles one load-more page. The records are parsed with Gson and appended after the existing
 * ones, and the adapter is notified. The list's loading footer is stopped one second later through
 * StopLoadMoreRunnable. An empty page adds nothing but still stops the footer, while a
 * JSONException leaves the footer running.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.os.Handler;

import com.google.gson.Gson;
import com.zentelix.liangma.model.Record;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DetailLoadMoreCallback
    implements ResponseCallback
{

    /**
     * Package-visible so that StopLoadMoreRunnable can reach the fragment's list.
     */
    final CurrencyDetailFragment fragment;

    DetailLoadMoreCallback(CurrencyDetailFragment currencydetailfragment)
    {
        fragment = currencydetailfragment;
    }

    @Override
    public final boolean onError(int i)
    {
        return false;
    }

    @Override
    public final void onResponse(JSONObject jsonobject)
    {
        Gson gson = new Gson();
        try
        {
            JSONArray jsonarray = jsonobject.getJSONArray("record");
            for(int i = 0; i < jsonarray.length(); i++)
            {
                Record record = gson.fromJson(jsonarray.getJSONObject(i).toString(), Record.class);
                fragment.records.add(record);
            }

            (new Handler()).postDelayed(new StopLoadMoreRunnable(this), 1000L);
            fragment.adapter.notifyDataSetChanged();
            return;
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
