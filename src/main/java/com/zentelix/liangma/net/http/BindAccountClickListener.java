/*
 * Handles the confirm button of the bind-account dialog: it closes the dialog first, then starts
 * the mobile registration screen from the activity that showed it.
 */
package com.zentelix.liangma.net.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zentelix.liangma.profile.setting.MobileRegistActivity_;

final class BindAccountClickListener implements View.OnClickListener {
	
	private final Dialog dialog;
	private final Activity act;
	
	BindAccountClickListener(Dialog dialog, Activity act) {
		this.dialog = dialog;
		this.act = act;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(act, MobileRegistActivity_.class);
		act.startActivity(intent);
	}
}
