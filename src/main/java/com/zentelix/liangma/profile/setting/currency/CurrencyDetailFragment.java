/*
 * Shows the user's credit records in a list that loads more pages when pulled. The first page is
 * requested when the view is created and is handled by DetailLoadCallback. Each load-more request
 * sends the create_time of the last record as offset and is handled by DetailLoadMoreCallback.
 * Both callbacks append to the shared records list and notify the RecordAdapter, which reads that
 * list directly. Pull-to-refresh is turned off, so onRefresh does nothing.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseFragment;
import com.zentelix.liangma.model.Record;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.wigets.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class CurrencyDetailFragment extends BaseFragment
    implements PullRefreshListView.OnRefreshListener
{

    RecordAdapter adapter;
    TextView emptyView;
    PullRefreshListView listView;
    private String session;
    /**
     * Shared with both callbacks and RecordAdapter; the callbacks append in the order the rows
     * arrive, and the adapter shows the list as it stands.
     */
    List<Record> records;

    public CurrencyDetailFragment()
    {
        records = new ArrayList<>();
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.fragment_currency_detail, viewgroup, false);
        // Cleared because a fragment can build its view again while keeping its fields; without
        // this, a new first page would be appended after the old rows.
        records.clear();
        session = AppContext.sessionId;
        try
        {
        	JSONObject jsonobject = new JSONObject();
            jsonobject.put("session", session);
            // The callback uses listView, adapter and emptyView, which are assigned below, so it
            // depends on the reply arriving after this method returns.
            ActivityStack.sendRequestWithLoading(ApiUrls.creditsRecordUrl, jsonobject, new DetailLoadCallback(this));
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        listView = (PullRefreshListView)view.findViewById(R.id.lv_currency_main);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new RecordAdapter(this);
        listView.setAdapter(adapter);
        emptyView = (TextView)view.findViewById(R.id.tv_empty_currency);
        return view;
    }

    public final void onLoadMore()
    {
        try
        {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("session", session);
            // Pages by the create_time of the last loaded record; for example, if the last row has
            // create_time "1500000000", that string is sent as offset. This needs at least one
            // record, and DetailLoadCallback turns load-more off when the first page is empty.
            jsonobject.put("offset", records.get(records.size() - 1).getCreate_time());
            ActivityStack.sendRequestWithLoading(ApiUrls.creditsRecordUrl, jsonobject, new DetailLoadMoreCallback(this));
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    public final void onRefresh()
    {
    }
}
