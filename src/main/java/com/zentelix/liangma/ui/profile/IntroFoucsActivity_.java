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

/**
 * Fields of IntroFoucsActivity are assigned here, and only after a layout has been set.
 */
public final class IntroFoucsActivity_
    extends IntroFoucsActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This activity's notifier stays installed while super.onCreate runs, so listeners
        // registered there attach to it. The previous notifier is restored right after, so other
        // instances are unaffected.
        org.androidannotations.api.view.OnViewChangedNotifier previousViewHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Registered before super.onCreate so that onViewChanged fires on the first
        // setContentView.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // Set after the notifier is restored. This call triggers onViewChanged, which binds all
        // fields.
        setContentView(R.layout.activity_intro_foucs);
    }

    @Override
    public final void setContentView(int layoutResID) {
        // Every setContentView variant rebinds, so fields always point at the current view
        // hierarchy.
        super.setContentView(layoutResID);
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
        // The casts assume the layout's widget types. An id missing from the layout leaves its
        // field null.
        sameAgeTitle3 = ((TextView) hasViews.findViewById(R.id.tv_sameAge_title3));
        sameCityTitle1 = ((TextView) hasViews.findViewById(R.id.tv_sameCity_title1));
        talentTitle1 = ((TextView) hasViews.findViewById(R.id.tv_talent_title1));
        sameAgeCheck1 = ((CheckBox) hasViews.findViewById(R.id.cb_sameAge1));
        sameCityDesc3 = ((TextView) hasViews.findViewById(R.id.tv_sameCity_desc3));
        sameCityImage1 = ((ImageView) hasViews.findViewById(R.id.img_sameCity1));
        talentDesc3 = ((TextView) hasViews.findViewById(R.id.tv_talent_desc3));
        sameCityCheck3 = ((CheckBox) hasViews.findViewById(R.id.cb_sameCity3));
        sameAgeDesc3 = ((TextView) hasViews.findViewById(R.id.tv_sameAge_desc3));
        sameCityCheck1 = ((CheckBox) hasViews.findViewById(R.id.cb_sameCity1));
        talentDesc1 = ((TextView) hasViews.findViewById(R.id.tv_talent_desc1));
        talentImage3 = ((ImageView) hasViews.findViewById(R.id.img_talent3));
        sameCityImage2 = ((ImageView) hasViews.findViewById(R.id.img_sameCity2));
        sameAgeLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_sameAge));
        sameAgeTitle2 = ((TextView) hasViews.findViewById(R.id.tv_sameAge_title2));
        sameCityDesc1 = ((TextView) hasViews.findViewById(R.id.tv_sameCity_desc1));
        sameCityLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_sameCity));
        sameAgeImage1 = ((ImageView) hasViews.findViewById(R.id.img_sameAge1));
        sameAgeTitle1 = ((TextView) hasViews.findViewById(R.id.tv_sameAge_title1));
        sameAgeDesc2 = ((TextView) hasViews.findViewById(R.id.tv_sameAge_desc2));
        sameCityImage3 = ((ImageView) hasViews.findViewById(R.id.img_sameCity3));
        sameAgeImage2 = ((ImageView) hasViews.findViewById(R.id.img_sameAge2));
        talentTitle2 = ((TextView) hasViews.findViewById(R.id.tv_talent_title2));
        talentCheck2 = ((CheckBox) hasViews.findViewById(R.id.cb_talent2));
        talentDesc2 = ((TextView) hasViews.findViewById(R.id.tv_talent_desc2));
        sameCityDesc2 = ((TextView) hasViews.findViewById(R.id.tv_sameCity_desc2));
        sameAgeCheck2 = ((CheckBox) hasViews.findViewById(R.id.cb_sameAge2));
        sameCityCheck2 = ((CheckBox) hasViews.findViewById(R.id.cb_sameCity2));
        sameAgeDesc1 = ((TextView) hasViews.findViewById(R.id.tv_sameAge_desc1));
        talentImage1 = ((ImageView) hasViews.findViewById(R.id.img_talent1));
        sameCityTitle3 = ((TextView) hasViews.findViewById(R.id.tv_sameCity_title3));
        sameAgeCheck3 = ((CheckBox) hasViews.findViewById(R.id.cb_sameAge3));
        sameAgeImage3 = ((ImageView) hasViews.findViewById(R.id.img_sameAge3));
        hasViews.findViewById(R.id.ll_talent);
        talentImage2 = ((ImageView) hasViews.findViewById(R.id.img_talent2));
        talentCheck1 = ((CheckBox) hasViews.findViewById(R.id.cb_talent1));
        sameCityTitle2 = ((TextView) hasViews.findViewById(R.id.tv_sameCity_title2));
        talentCheck3 = ((CheckBox) hasViews.findViewById(R.id.cb_talent3));
        talentTitle3 = ((TextView) hasViews.findViewById(R.id.tv_talent_title3));
        View view_tv_pass_introFoucs = hasViews.findViewById(R.id.tv_pass_introFoucs);
        // Click handlers are attached only when the view exists in the layout.
        if (view_tv_pass_introFoucs!= null) {
            view_tv_pass_introFoucs.setOnClickListener(new IntroClickListener1(this));
        }
        View view_btn_intro_foucs = hasViews.findViewById(R.id.btn_intro_foucs);
        if (view_btn_intro_foucs!= null) {
            view_btn_intro_foucs.setOnClickListener(new IntroClickListener2(this));
        }
        // Runs last so that every field above is already bound.
        initViews();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Before API level 5 the back key was not routed to onBackPressed, so it is called
                // here. Requiring repeat count 0 keeps a held key from firing it more than once.
                if ((SdkVersionHelper.getSdkInt()< 5)&&(event.getRepeatCount() == 0)) {
                    this.onBackPressed();
                }
                // The key event is still passed to the superclass after that call.
                result = super.onKeyDown(keyCode, event);
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

}
