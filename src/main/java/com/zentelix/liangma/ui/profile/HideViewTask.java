/*
 * Runnable that hides the CityActivity's letterView by setting it to GONE when run.
 */
package com.zentelix.liangma.ui.profile;

import android.view.View;

final class HideViewTask implements Runnable{
	private CityActivity activity;

    HideViewTask(CityActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.letterView.setVisibility(View.GONE);
    }
}
