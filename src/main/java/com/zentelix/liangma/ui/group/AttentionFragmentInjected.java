/*
 * Binds the attention screen's views and listeners once its layout exists. onCreate makes this
 * object's notifier current and registers itself as its listener while the superclass onCreate
 * runs, then restores the previous notifier. onCreateView keeps the root view that findViewById
 * searches. onViewCreated fires the notifier, which calls onViewChanged to look up the widgets,
 * attach the click listeners and set up the refreshable list. onViewChanged therefore depends on
 * onCreateView having run first, or every lookup returns null.
 */
package com.zentelix.liangma.ui.group;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zentelix.liangma.R;
import com.zentelix.liangma.ui.MainActivity;
import com.zentelix.liangma.wigets.PullRefreshListView;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AttentionFragmentInjected extends AttentionFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews finder) {
        feedList = (PullRefreshListView) finder.findViewById(R.id.lv_thread_main);
        swipeRefresh = (SwipeRefreshLayout) finder.findViewById(R.id.sr_la);
        emptyView = (LinearLayout) finder.findViewById(R.id.ll_empty_view);
        View view = finder.findViewById(R.id.btn_add);
        if (view != null) {
            view.setOnClickListener(new AttentionAddClickListener(this));
        }
        // The same list id is looked up again as an AdapterView, so that a tapped row's position
        // reaches openPost through AttentionItemClickListener.
        AdapterView listView = (AdapterView) finder.findViewById(R.id.lv_thread_main);
        if (listView != null) {
            listView.setOnItemClickListener(new AttentionItemClickListener(this));
        }

        // List state is reset each time the views are bound: a null adapter makes
        // ListUpdateHandler build a fresh FeedsAdapter over this new empty feeds list on the next
        // successful load.
        adapter = null;
        activity = (MainActivity) getActivity();
        feeds = new ArrayList<>();
        activity.getSupportActionBar().setTitle(R.string.profile_attention);
        // swipeRefresh is used without a null check, so the layout must contain sr_la.
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        feedList.setPullLoadEnable(true);
        feedList.setXListViewListener(this);
        feedList.setEmptyView(emptyView);
    }

    @Override
    public final View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_attention, container, false);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        annotationHelper.notifyViewChanged(this);
    }
}
