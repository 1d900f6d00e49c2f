/*
 * Drives the discover tab: entry rows open the hot post, talent and cry screens, and an action bar
 * search view switches between the normal header and a search panel. Opening the search view hides
 * the header and calls initSearchViews, which binds the panel's tabs, bars and result list;
 * collapsing it or pressing back reverses this. searchType is shared with the search listeners: 0
 * means thread search and 1 means user search. It selects which keyword list and adapter are used
 * when a query is submitted or a past keyword is tapped.
 */
package com.zentelix.liangma.ui.group;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zentelix.liangma.R;
import com.zentelix.liangma.base.BaseFragment;
import com.zentelix.liangma.ui.MainActivity;
import com.zentelix.liangma.ui.discover.HotPostActivity_;
import com.zentelix.liangma.ui.discover.SearchListActivity_;
import com.zentelix.liangma.ui.discover.TalentActivity_;
import com.zentelix.stopcry.CryMainActivity;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * 发现主页面
 */
@EFragment(R.layout.fragment_discovery)
public class DiscoverFragment extends BaseFragment implements View.OnClickListener {
    MainActivity activity;
    @ViewById
    RelativeLayout searchHeader;
    /**
     * searchContainer and the search widgets below stay null until initSearchViews runs, which
     * happens only when the search view is opened.
     */
    LinearLayout searchContainer;
    ListView searchResults;
    List<String> threadKeywords;
    List<String> userKeywords;
    ArrayAdapter<String> threadAdapter;
    ArrayAdapter<String> userAdapter;
    /**
     * 0 selects thread search and 1 selects user search; onClick, the expand listener and the
     * query listener set it, and any other value adds no keyword in either handler.
     */
    int searchType;
    View threadBar;
    View userBar;
    private View rootView;
    private RelativeLayout threadTab;
    private RelativeLayout userTab;
    private SearchView searchView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_discovery, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.discover_search, menu);
        final MenuItem item = menu.findItem(R.id.action_search);
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM
                | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        MenuItemCompat.collapseActionView(item);
        searchView.setOnSearchClickListener(new SearchOpenClickListener(this));
        // The expand listener is attached only from API 14, so on older devices its header restore
        // and tab reset are not installed.
        if (Build.VERSION.SDK_INT >= 14) {
            item.setOnActionExpandListener(new SearchActionExpandListener(this));
        }
        searchView.setOnQueryTextListener(new SearchQueryListener(this, item));
        super.onCreateOptionsMenu(menu, inflater);
    }

    final void initSearchViews() {
        rootView = getView();
        searchContainer = (LinearLayout) rootView.findViewById(R.id.ll_search);
        searchContainer.setVisibility(View.VISIBLE);
        threadTab = (RelativeLayout) rootView.findViewById(R.id.rl_search_thread);
        threadTab.setOnClickListener(this);
        userTab = (RelativeLayout) rootView.findViewById(R.id.rl_search_user);
        userTab.setOnClickListener(this);
        threadBar = rootView.findViewById(R.id.v_search_thread_bar);
        userBar = rootView.findViewById(R.id.v_search_user_bar);
        searchResults = (ListView) rootView.findViewById(R.id.lv_search);
        // Shows the thread keyword history first, if its adapter exists; the user list is bound
        // only when its tab is clicked or a user search is submitted.
        if (threadAdapter != null) {
            searchResults.setAdapter(threadAdapter);
            threadAdapter.notifyDataSetChanged();
        }
    }

    @ItemClick(R.id.lv_search)
    final void onSearchItemClick(final int position) {
        // Negative positions are dropped before either keyword list is indexed.
        if (position < 0) {
            return;
        }
        Intent intent = new Intent(getActivity(), SearchListActivity_.class);
        intent.putExtra("type", searchType);
        // The tapped history keyword is sent again as a new search of the current type; for
        // example, with searchType 1 and position 2, the third user keyword is passed as
        // "keyword".
        switch (searchType) {
            case 1:
                intent.putExtra("keyword", userKeywords.get(position));
                break;
            case 0:
                intent.putExtra("keyword", threadKeywords.get(position));
                break;
        }
        startActivity(intent);
    }

    @Click({R.id.rl_hot_post, R.id.rl_starts, R.id.rl_artifact})
    final void onEntryClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_hot_post:
                intent = new Intent(activity, HotPostActivity_.class);
                break;
            case R.id.rl_starts:
                intent = new Intent(activity, TalentActivity_.class);
                break;
            case R.id.rl_artifact:
                intent = new Intent(activity, CryMainActivity.class);
                break;
        }
        // Ids outside the three handled rows leave intent null, so nothing is started.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Returns the search view's iconified state for the back key and false for any other key. When
     * the search view is expanded, the header is shown again and the panel hidden, and false is
     * returned.
     */
    public final boolean handleBackKey(int keyCode) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            flag = searchView.isIconified();
            if (!flag) {
                searchHeader.setVisibility(View.VISIBLE);
                searchContainer.setVisibility(View.GONE);
            }
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        // Switching tabs swaps the list adapter and moves the highlight bar to the chosen tab, so
        // the next submitted query is stored in that tab's keyword list.
        switch (v.getId()) {
            case R.id.rl_search_user:
                searchType = 1;
                searchResults.setAdapter(userAdapter);
                threadBar.setBackgroundResource(android.R.color.transparent);
                userBar.setBackgroundResource(R.color.color_actionbar_bg);
                break;
            case R.id.rl_search_thread:
                searchType = 0;
                searchResults.setAdapter(threadAdapter);
                threadBar.setBackgroundResource(R.color.color_actionbar_bg);
                userBar.setBackgroundResource(android.R.color.transparent);
                break;
        }
    }
}
