/*
 * Subclass that wires ReplayPostActivity's views and handlers by hand. Every setContentView
 * variant fires the notifier. Its onViewChanged looks up the five view fields, sets seven click
 * forwarders and two focus forwarders, and calls setupViews last. onCreate sets the layout itself
 * after super.onCreate, so setupViews runs once per creation with the fields filled in.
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
public final class ReplayPostActivity_
    extends ReplayPostActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: onCreate registers this activity on it, and each setContentView
     * notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current only while registering and running
        // super.onCreate; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged and so setupViews; any later setContentView call would run
        // setupViews again and build a new adapter and recognizer dialog.
        setContentView(R.layout.activity_replay_post);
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
        // onBackPressed exists from API level 5 on; below that, the first press of back, not a
        // repeat, is routed to it by hand. The key still goes to super either way.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Casts assume the layout's view types; an id missing from the layout leaves its field
        // null.
        contentInput = ((EditText) hasViews.findViewById(R.id.et_replay_content));
        photoLayout = hasViews.findViewById(R.id.fl_replay_photo);
        photoView = ((ImageView) hasViews.findViewById(R.id.iv_replay_photo));
        emojiGrid = ((GridView) hasViews.findViewById(R.id.gv_replay_emoji));
        micHint = hasViews.findViewById(R.id.tv_replay_mic_hint);
        View attachView = hasViews.findViewById(R.id.tv_replay_attach);
        // Each button is optional: a layout without the id gets no listener and no error.
        if (attachView != null) {
            attachView.setOnClickListener(new ReplayPostAttachClickListener(this));
        }
        View backView = hasViews.findViewById(R.id.tv_replay_back);
        if (backView != null) {
            backView.setOnClickListener(new ReplayPostBackClickListener(this));
        }
        View cancelView = hasViews.findViewById(R.id.tv_replay_photo_cancel);
        if (cancelView != null) {
            cancelView.setOnClickListener(new ReplayPostCancelClickListener(this));
        }
        View emojiView = hasViews.findViewById(R.id.tv_replay_emoji);
        if (emojiView != null) {
            emojiView.setOnClickListener(new ReplayPostEmojiClickListener(this));
        }
        View voiceView = hasViews.findViewById(R.id.tv_replay_voice);
        if (voiceView != null) {
            voiceView.setOnClickListener(new ReplayPostVoiceClickListener(this));
        }
        View sendView = hasViews.findViewById(R.id.tv_replay_send);
        if (sendView != null) {
            sendView.setOnClickListener(new ReplayPostSendClickListener(this));
        }
        View keyboardView = hasViews.findViewById(R.id.tv_replay_keyboard);
        if (keyboardView != null) {
            keyboardView.setOnClickListener(new ReplayPostKeyboardClickListener(this));
        }
        View contentView = hasViews.findViewById(R.id.et_replay_content);
        if (contentView != null) {
            // Focus changes of the input, like those of the root below, go to onEditorFocusChange
            // whether focus is gained or lost.
            contentView.setOnFocusChangeListener(new ReplayPostContentFocusListener(this));
        }
        View rootView = hasViews.findViewById(R.id.ll_replay_root);
        if (rootView != null) {
            rootView.setOnFocusChangeListener(new ReplayPostRootFocusListener(this));
        }
        // Last, so every field and listener is in place when setupViews uses them.
        setupViews();
    }

}
