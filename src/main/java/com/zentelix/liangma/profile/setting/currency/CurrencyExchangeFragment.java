/*
 * Shows the signed-in user's exchanged orders as a list that grows page by page through load-more.
 * onCreateView reads the session, starts the first request, then wires the list view and
 * ExchangeItemAdapter. CurrencyListCallback appends each response to orders, which the adapter
 * reads directly, and then stops the load-more spinner.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.model.OrderList;
import com.zentelix.liangma.wigets.PullRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已兑换列表
 * 
 */
public final class CurrencyExchangeFragment extends Fragment implements
        PullRefreshListView.OnRefreshListener {
    private String session;
    PullRefreshListView listView;
    TextView emptyView;
    ExchangeItemAdapter adapter;
    /**
     * Shared with ExchangeItemAdapter and CurrencyListCallback. Entries are only appended and
     * never cleared, so each page adds to the earlier ones.
     */
    ArrayList<OrderList> orders = new ArrayList<OrderList>();

    private void loadOrders() {
        String offset;
        int size = orders.size();
        // The offset is the id of the last loaded order, or "0" for the first page. For example,
        // if the last order's id is "57", the next request sends offset "57".
        if (size == 0) {
            offset = "0";
        } else {
            OrderList order = orders.get(size - 1);
            offset = order.getId();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("session", session);
            jsonObject.put("offset", offset);
            ActivityStack.sendRequestWithLoading(ApiUrls.orderListUrl,
                    jsonObject, new CurrencyListCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_currency_exchange,
                container, false);
        session = AppContext.sessionId;
        loadOrders();
        listView = (PullRefreshListView) view
                .findViewById(R.id.lv_currency_exchange);
        // Only load-more is enabled, so onRefresh stays empty and onLoadMore drives every later
        // page.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new ExchangeItemAdapter(this);
        listView.setAdapter(adapter);
        emptyView = (TextView) view.findViewById(R.id.tv_empty_exchange);
        return view;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        loadOrders();
    }
}
