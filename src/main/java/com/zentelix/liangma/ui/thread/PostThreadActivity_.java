/*
 * Subclass of PostThreadActivity that binds its views through an AndroidAnnotations view-change
 * notifier. onCreate lets the superclass run with this notifier installed and itself registered,
 * then restores the old notifier and sets activity_post_thread. Every setContentView variant fires
 * the notifier. onViewChanged then fills the five view fields and gives each of seven buttons its
 * own click listener, each forwarding to onActionClick. It also gives both editors focus listeners
 * that hide the emoji panel, then calls setupViews last.
 */
package com.zentelix.liangma.ui.thread;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.zentelix.liangma.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Intents must target this class: only its onViewChanged binds the views and listeners and calls
 * setupViews.
 */
public final class PostThreadActivity_
    extends PostThreadActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Listeners registered during onCreate attach here, and each setContentView call fires it
     * again, rebinding the fields and rerunning setupViews.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around super.onCreate. The layout is set after the
        // restore, so binding happens once the superclass's onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_post_thread);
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
        // Below SDK level 5, the first Back press (repeat count 0) goes to onBackPressed, and the
        // key still reaches the superclass.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Fields are bound before any listener is attached, so the handlers reach views that are
        // already set.
        titleInput = ((EditText) hasViews.findViewById(R.id.et_post_thread_title));
        contentInput = ((EditText) hasViews.findViewById(R.id.et_post_thread_content));
        imageLayout = hasViews.findViewById(R.id.fl_post_thread_image);
        imageView = ((ImageView) hasViews.findViewById(R.id.iv_post_thread_image));
        emojiGrid = ((GridView) hasViews.findViewById(R.id.gv_post_thread_emoji));
        // Every listener keeps this activity and passes the clicked view along, so onActionClick
        // chooses the action by id. A button missing from the layout simply gets no listener.
        View cancelView = hasViews.findViewById(R.id.tv_post_thread_cancel);
        if (cancelView != null) {
            cancelView.setOnClickListener(new PostThreadCancelClickListener(this));
        }
        View sendView = hasViews.findViewById(R.id.tv_post_thread_send);
        if (sendView != null) {
            sendView.setOnClickListener(new PostThreadSendClickListener(this));
        }
        View emojiView = hasViews.findViewById(R.id.tv_post_thread_emoji);
        if (emojiView != null) {
            emojiView.setOnClickListener(new PostThreadEmojiClickListener(this));
        }
        View keyboardView = hasViews.findViewById(R.id.tv_post_thread_keyboard);
        if (keyboardView != null) {
            keyboardView.setOnClickListener(new PostThreadKeyboardClickListener(this));
        }
        View cameraView = hasViews.findViewById(R.id.tv_post_thread_camera);
        if (cameraView != null) {
            cameraView.setOnClickListener(new PostThreadCameraClickListener(this));
        }
        View albumView = hasViews.findViewById(R.id.tv_post_thread_album);
        if (albumView != null) {
            albumView.setOnClickListener(new PostThreadAlbumClickListener(this));
        }
        View deleteView = hasViews.findViewById(R.id.tv_post_thread_delete);
        if (deleteView != null) {
            deleteView.setOnClickListener(new PostThreadDeleteClickListener(this));
        }
        // The editors are looked up again to attach focus listeners, so a focus change on either
        // one hides the emoji panel.
        View titleView = hasViews.findViewById(R.id.et_post_thread_title);
        if (titleView != null) {
            titleView.setOnFocusChangeListener(new PostThreadTitleFocusListener(this));
        }
        View contentView = hasViews.findViewById(R.id.et_post_thread_content);
        if (contentView != null) {
            contentView.setOnFocusChangeListener(new PostThreadContentFocusListener(this));
        }
        // This runs last because setupViews uses emojiGrid, which must already be bound.
        setupViews();
    }

}
