/*
 * Handles the first page of credit records for CurrencyDetailFragment. Each entry of the record
 * array is parsed with Gson and appended to the fragment's shared list. The empty message and
 * load-more are then set from the list size, and the adapter is notified. A JSONException, such as
 * a missing record array, skips every view update.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.view.View;

import com.google.gson.Gson;
import com.zentelix.liangma.model.Record;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DetailLoadCallback
    implements ResponseCallback
{

    private CurrencyDetailFragment fragment;

    DetailLoadCallback(CurrencyDetailFragment currencydetailfragment)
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

            // Tests the whole list, not just this page. An empty result shows the empty text and
            // turns off load-more, which also keeps onLoadMore from reading a last record that
            // does not exist.
            if(fragment.records.size() == 0)
            {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.listView.setPullLoadEnable(false);
            } else
            {
                fragment.emptyView.setVisibility(View.GONE);
            }
            fragment.adapter.notifyDataSetChanged();
            return;
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
