/*
 * Subclass of CityActivity that binds its annotated views and listeners. onCreate installs its own
 * OnViewChangedNotifier around super.onCreate and then sets the city list layout. Each
 * setContentView overload fires that notifier, and onViewChanged then finds the four views,
 * attaches a CityTextWatcher to the search box and calls initViews last. The order matters:
 * initViews uses sideBar and listView, so they must be found before it runs.
 */
package com.zentelix.liangma.ui.profile;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.wigets.SideBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CityActivity_ extends CityActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This activity is registered on viewNotifier only while it is the current notifier, and
        // the previous notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_city_list);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any layout change runs onViewChanged again, so views are looked up again and initViews
        // runs again as well.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view,
            ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.findViewById(R.id.lv_city_list));
        searchEditText = ((EditText) hasViews.findViewById(R.id.et_search_company));
        sideBar = ((SideBar) hasViews.findViewById(R.id.sb_city_list));
        letterView = ((TextView) hasViews.findViewById(R.id.letterTv));
        // The search box is fetched again as a TextView so the watcher is attached only when the
        // layout actually contains it.
        TextView view_ = ((TextView) hasViews.findViewById(R.id.et_search_company));
        if (view_!= null) {
            view_.addTextChangedListener(new CityTextWatcher(this));
        }
        initViews();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API 5 the platform does not call onBackPressed itself,
        // so it is called here.
        if((SdkVersionHelper.getSdkInt()<5)&&keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0){
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
}
