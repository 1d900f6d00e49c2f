/*
 * Subclass of PostActivity that binds its views through an AndroidAnnotations view-change
 * notifier. onCreate lets the superclass run with this class's notifier installed and itself
 * registered as listener, restores the previous notifier, then sets the activity_post layout. Each
 * setContentView variant notifies the listeners. onViewChanged then fills the list, refresh and
 * button fields, attaches the two click listeners and calls setupViews last.
 */
package com.zentelix.liangma.ui.thread;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zentelix.liangma.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Intents must target this class: only its onViewChanged binds the views and calls setupViews.
 */
public final class PostActivity_
    extends PostActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Listeners registered during onCreate attach to this notifier, and every setContentView call
     * fires it, so a second call rebinds the fields and runs setupViews again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around super.onCreate, so registration lands on this
        // instance's notifier. Setting the layout comes last, so fields are bound after the
        // superclass's onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_post);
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
        // Below SDK level 5, the first Back press (repeat count 0) goes to onBackPressed. The key
        // is still passed to the superclass afterwards.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        postList = ((ListView) hasViews.findViewById(R.id.lv_post));
        refreshView = ((SwipeRefreshLayout) hasViews.findViewById(R.id.sr_post));
        pageButton = ((TextView) hasViews.findViewById(R.id.tv_post_page));
        replyButton = hasViews.findViewById(R.id.tv_post_reply);
        // When an id is missing from the layout, its field stays null and no listener is set, with
        // no error.
        if (pageButton != null) {
            pageButton.setOnClickListener(new PostPageButtonClickListener(this));
        }
        if (replyButton != null) {
            replyButton.setOnClickListener(new PostReplyButtonClickListener(this));
        }
        // Called last, so setupViews sees all four fields already bound.
        setupViews();
    }

}
