/*
 * Binds the views for DiscoverFragment. onCreate registers this fragment with its own notifier,
 * onCreateView keeps the root view, and onViewCreated fires the notifier. onViewChanged then looks
 * views up through rootView. It stores searchHeader, wires the entry and keyword listeners,
 * rebuilds both keyword lists with their adapters, and sets the action bar title. The fields it
 * fills, such as searchHeader, activity, the keyword lists and the adapters, are inherited from
 * DiscoverFragment.
 */
package com.zentelix.liangma.ui.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.zentelix.liangma.R;
import com.zentelix.liangma.ui.MainActivity;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the discover layout's header, entries and keyword list, then sets up the keyword history
 * and the search menu.
 */
public final class DiscoverViewsFragment extends DiscoverFragment implements HasViews, OnViewChangedListener {
    /**
     * Null until onCreateView runs, so findViewById returns null before then and binding cannot
     * happen earlier.
     */
    private View rootView;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews finder) {
        searchHeader = (RelativeLayout) finder.findViewById(R.id.rl_search_header);
        // The three entries share one handler, which tells them apart by view id.
        int[] entryIds = {R.id.rl_hot_post, R.id.rl_starts, R.id.rl_artifact};
        for (int entryId : entryIds) {
            View view = finder.findViewById(entryId);
            if (view != null) {
                view.setOnClickListener(new DiscoverEntryClickListener(this));
            }
        }
        // A raw AdapterView cast accepts any list type in the layout; if lv_search is missing,
        // keyword taps are simply not handled.
        AdapterView keywordList = (AdapterView) finder.findViewById(R.id.lv_search);
        if (keywordList != null) {
            keywordList.setOnItemClickListener(new DiscoverKeywordClickListener(this));
        }

        // The host must be a MainActivity, or this cast throws ClassCastException.
        activity = (MainActivity) getActivity();
        // Each view rebuild starts with an empty keyword history for both tabs.
        threadKeywords = new ArrayList<String>();
        userKeywords = new ArrayList<String>();
        // ArrayAdapter keeps the list it is given, so later adds to threadKeywords or userKeywords
        // appear after notifyDataSetChanged.
        threadAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, threadKeywords);
        userAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, userKeywords);
        activity.getSupportActionBar().setTitle("\u53d1\u73b0");
    }

    @Override
    public final View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // This fragment's notifier is active only while super.onCreate runs. The previous notifier
        // is restored afterwards.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The search view lives in the options menu.
        setHasOptionsMenu(true);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_discovery when the base class returns no view.
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_discovery, container, false);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs here, once rootView is set, because findViewById reads rootView.
        annotationHelper.notifyViewChanged(this);
    }
}
