/*
 * Binds the subscribe screen's views and its item click handler, then starts SubscribeFragment's
 * setup. onCreate makes this object's notifier current while the superclass onCreate runs and
 * restores the previous one afterwards. onCreateView keeps the root view that findViewById
 * searches. onViewCreated fires the notifier, which runs onViewChanged; there the three widget
 * fields are assigned before initViews is called.
 */
package com.zentelix.liangma.ui.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zentelix.liangma.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubscribeFragmentInjected extends SubscribeFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews finder) {
        emptyView = (LinearLayout) finder.findViewById(R.id.ll_empty_view);
        channelList = (ListView) finder.findViewById(R.id.lv_subscribe_channel);
        addButton = (Button) finder.findViewById(R.id.btn_subscribe_add);
        // The channel list is looked up again as an AdapterView so that taps reach onChannelClick
        // through SubscribeItemClickListener.
        AdapterView view = (AdapterView) finder.findViewById(R.id.lv_subscribe_channel);
        if (view != null) {
            view.setOnItemClickListener(new SubscribeItemClickListener(this));
        }
        initViews();
    }

    @Override
    public final View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Enables the options menu; without it, SubscribeFragment's onCreateOptionsMenu and
        // onOptionsItemSelected would not be called.
        setHasOptionsMenu(true);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_subscribe, container, false);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        annotationHelper.notifyViewChanged(this);
    }
}
