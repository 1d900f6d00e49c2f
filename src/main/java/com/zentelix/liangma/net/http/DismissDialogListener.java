/*
 * Closes the given dialog on any click; showBindAccountDialog uses it for the cancel button.
 */
package com.zentelix.liangma.net.http;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	private final Dialog dialog;
	
	DismissDialogListener(Dialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
