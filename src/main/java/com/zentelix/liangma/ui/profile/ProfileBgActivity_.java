/*
 * Binds ProfileBgActivity's grid and buttons and prepares its preset data. Once the layout set in
 * onCreate triggers onViewChanged, it attaches listeners for confirm, cancel, camera and photo,
 * plus item clicks on the grid. It then loads the background drawable ids and their texts from
 * resources and installs a new BgChoiceAdapter on the grid. Because the arrays and adapter are
 * built here, they exist only after the first setContentView.
 */
package com.zentelix.liangma.ui.profile;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zentelix.liangma.R;

import org.androidannotations.api.SdkVersionHelper;

public final class ProfileBgActivity_
    extends ProfileBgActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Routes registrations made during the parent's onCreate to this activity's notifier, and
        // restores the previous one afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousViewHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        setContentView(R.layout.activity_profile_bg);
    }

    @Override
    public final void setContentView(int layoutResID) {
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
        // The gridView field is filled from gv_profile_bg, the same id the item-click listener is
        // attached to below.
        gridView = ((GridView) hasViews.findViewById(R.id.gv_profile_bg));
        View view_btn_confirm = hasViews.findViewById(R.id.btn_confirm);
        if (view_btn_confirm!= null) {
            view_btn_confirm.setOnClickListener(new BgConfirmClickListener(this));
        }
        View view_btn_cancle = hasViews.findViewById(R.id.btn_cancle);
        if (view_btn_cancle!= null) {
            view_btn_cancle.setOnClickListener(new BgCancelClickListener(this));
        }
        View view_ll_camera = hasViews.findViewById(R.id.ll_camera);
        if (view_ll_camera!= null) {
            view_ll_camera.setOnClickListener(new BgCameraClickListener(this));
        }
        View view_ll_photo = hasViews.findViewById(R.id.ll_photo);
        if (view_ll_photo!= null) {
            view_ll_photo.setOnClickListener(new BgPhotoClickListener(this));
        }
        AdapterView adapterview_gv_profile_bg = ((AdapterView) hasViews.findViewById(R.id.gv_profile_bg));
        if (adapterview_gv_profile_bg!= null) {
            adapterview_gv_profile_bg.setOnItemClickListener(new BgItemClickListener(this));
        }
        // Each entry of profile_bg is resolved to a resource id, and an entry that is not a
        // resource gives 0. For example, a three-entry array yields a backgroundIds array of
        // length 3.
        TypedArray ta = getResources().obtainTypedArray(R.array.profile_bg);
        backgroundIds = new int[ta.length()];
        for (int i = 0; i < backgroundIds.length; i++) {
            backgroundIds[i] = ta.getResourceId(i, 0);
        }
        // The typed array is released once read; the ids have already been copied into
        // backgroundIds.
        ta.recycle();
        // Indexed like the grid positions, so confirm can look up the text for the selected index.
        backgroundTexts = getResources().getStringArray(R.array.profile_bg_text);
        backgroundAdapter = new BgChoiceAdapter(this);
        // gridView is used without a null check, so the layout must contain gv_profile_bg.
        gridView.setAdapter(backgroundAdapter);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Below platform version 5, a first back press also calls onBackPressed before the
                // parent handles the key.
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
