/*
 * Binds the intro-follow screen's layout to the fields of IntroFoucsActivity and hands control
 * back to it once the views exist. onCreate installs this activity's own notifier while the
 * parent's onCreate runs, then inflates activity_intro_foucs. Each setContentView overload fires
 * that notifier, which calls onViewChanged. That method fills two group containers and nine
 * numbered rows of avatar, check box, nickname and status view, attaches the skip and follow click
 * listeners, and only then calls setupViews, so setupViews can rely on every field having been
 * looked up.
 */
package com.zentelix.liangma.ui.profile;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentelix.liangma.R;

import org.androidannotations.api.SdkVersionHelper;

public final class IntroFoucsActivity_
    extends IntroFoucsActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Per-activity notifier: it holds the listeners registered during onCreate, and every
     * setContentView overload triggers it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Makes viewHelper the current notifier so registrations made while the parent's onCreate
        // runs land on this activity; the returned notifier is kept so it can be put back
        // afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousViewHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Registers this activity with the current notifier, which is now viewHelper, so a later
        // notifyViewChanged reaches onViewChanged.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restores whichever notifier was current before, so registrations outside this onCreate
        // are not routed here.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // Inflating after super.onCreate means onViewChanged, and through it setupViews, runs only
        // once the parent has finished its own creation.
        setContentView(R.layout.activity_intro_foucs);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is attached is what triggers the lookups in onViewChanged;
        // without this call the view fields would stay null.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // An id absent from the layout makes findViewById return null, and the cast then leaves
        // the field null rather than failing.
        birthdayGroup = ((LinearLayout) hasViews.findViewById(R.id.birthday_intro));
        cityGroup = ((LinearLayout) hasViews.findViewById(R.id.hometown_intro));
        avatarView1 = ((ImageView) hasViews.findViewById(R.id.headImage1_intro));
        checkBox1 = ((CheckBox) hasViews.findViewById(R.id.check1_intro));
        nicknameView1 = ((TextView) hasViews.findViewById(R.id.username1_intro));
        statusView1 = ((TextView) hasViews.findViewById(R.id.addr1_intro));
        avatarView2 = ((ImageView) hasViews.findViewById(R.id.headImage2_intro));
        checkBox2 = ((CheckBox) hasViews.findViewById(R.id.check2_intro));
        nicknameView2 = ((TextView) hasViews.findViewById(R.id.username2_intro));
        statusView2 = ((TextView) hasViews.findViewById(R.id.addr2_intro));
        avatarView3 = ((ImageView) hasViews.findViewById(R.id.headImage3_intro));
        checkBox3 = ((CheckBox) hasViews.findViewById(R.id.check3_intro));
        nicknameView3 = ((TextView) hasViews.findViewById(R.id.username3_intro));
        statusView3 = ((TextView) hasViews.findViewById(R.id.addr3_intro));
        avatarView4 = ((ImageView) hasViews.findViewById(R.id.headImage4_intro));
        checkBox4 = ((CheckBox) hasViews.findViewById(R.id.check4_intro));
        nicknameView4 = ((TextView) hasViews.findViewById(R.id.username4_intro));
        statusView4 = ((TextView) hasViews.findViewById(R.id.addr4_intro));
        avatarView5 = ((ImageView) hasViews.findViewById(R.id.headImage5_intro));
        checkBox5 = ((CheckBox) hasViews.findViewById(R.id.check5_intro));
        nicknameView5 = ((TextView) hasViews.findViewById(R.id.username5_intro));
        statusView5 = ((TextView) hasViews.findViewById(R.id.addr5_intro));
        avatarView6 = ((ImageView) hasViews.findViewById(R.id.headImage6_intro));
        checkBox6 = ((CheckBox) hasViews.findViewById(R.id.check6_intro));
        nicknameView6 = ((TextView) hasViews.findViewById(R.id.username6_intro));
        statusView6 = ((TextView) hasViews.findViewById(R.id.addr6_intro));
        avatarView7 = ((ImageView) hasViews.findViewById(R.id.headImage7_intro));
        checkBox7 = ((CheckBox) hasViews.findViewById(R.id.check7_intro));
        nicknameView7 = ((TextView) hasViews.findViewById(R.id.username7_intro));
        statusView7 = ((TextView) hasViews.findViewById(R.id.addr7_intro));
        avatarView8 = ((ImageView) hasViews.findViewById(R.id.headImage8_intro));
        checkBox8 = ((CheckBox) hasViews.findViewById(R.id.check8_intro));
        nicknameView8 = ((TextView) hasViews.findViewById(R.id.username8_intro));
        statusView8 = ((TextView) hasViews.findViewById(R.id.addr8_intro));
        avatarView9 = ((ImageView) hasViews.findViewById(R.id.headImage9_intro));
        checkBox9 = ((CheckBox) hasViews.findViewById(R.id.check9_intro));
        nicknameView9 = ((TextView) hasViews.findViewById(R.id.username9_intro));
        statusView9 = ((TextView) hasViews.findViewById(R.id.addr9_intro));
        // The click targets are looked up as plain views and checked for null, so a layout without
        // the skip or follow control gets no listener for it.
        View view_tv_pass_introFoucs = hasViews.findViewById(R.id.tv_pass_introFoucs);
        if (view_tv_pass_introFoucs!= null) {
            view_tv_pass_introFoucs.setOnClickListener(new IntroSkipClickListener(this));
        }
        View view_btn_intro_foucs = hasViews.findViewById(R.id.btn_intro_foucs);
        if (view_btn_intro_foucs!= null) {
            view_btn_intro_foucs.setOnClickListener(new IntroFollowClickListener(this));
        }
        // Runs last so it sees every field and listener assigned above.
        setupViews();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // On platform versions below 5, a first, non-repeated back press also calls
                // onBackPressed. In every case the key still goes on to the parent's handling,
                // whose result is returned.
                if ((SdkVersionHelper.getSdkInt()< 5)&&(event.getRepeatCount() == 0)) {
                    this.onBackPressed();
                }
                result = super.onKeyDown(keyCode, event);
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

}
