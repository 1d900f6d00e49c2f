/*
 * Concrete subclass of TalentActivity that binds the swipe container and the grid to the layout,
 * attaches the item click listener, and then runs setupViews. onCreate installs this instance's
 * OnViewChangedNotifier during super.onCreate, restores the previous notifier, and then sets the
 * layout. Each setContentView variant fires the notifier, which calls onViewChanged.
 */
package com.zentelix.liangma.ui.discover;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zentelix.liangma.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TalentActivity_ extends TalentActivity implements HasViews, OnViewChangedListener {

    /**
     * Belongs to this instance; onCreate registers this activity on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration on the next line go to this instance's notifier; the
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout leads to onViewChanged through the override below, so the views exist
        // before setupViews uses them.
        setContentView(R.layout.activity_talent);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK versions below 5, a first back press is sent to onBackPressed; the key still goes
        // to the superclass.
        if ((SdkVersionHelper.getSdkInt() < 5)
            && (keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Binds by layout id: srl_main goes to refreshLayout and gv_telent_main goes to gridView.
        refreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.srl_main));
        gridView = ((GridView) hasViews.findViewById(R.id.gv_telent_main));
        {
            View view = hasViews.findViewById(R.id.gv_telent_main);
            // The listener is attached only when gv_telent_main is present in the layout.
            if (view!= null) {
                ((AdapterView<?> ) view).setOnItemClickListener(new TalentItemClickListener(this));
            }
        }
        // Runs after binding, because setupViews configures refreshLayout.
        setupViews();
    }

}
