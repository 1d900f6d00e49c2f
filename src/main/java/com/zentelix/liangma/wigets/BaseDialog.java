/*
 * getDialog is the only way to build one, since the constructor is private. It inflates the
 * layout, fills the texts and makes the dialog the click handler of both buttons; onClick then
 * picks the listener by view id.
 */
package com.zentelix.liangma.wigets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.zentelix.liangma.R;

/**
 * A confirm dialog with a title, a message and two text buttons. Each button hands the dialog to
 * its DialogInterface listener, which dismisses or cancels it.
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

	private DialogInterface.OnClickListener okListener;
	private DialogInterface.OnClickListener cancelListener;

	private BaseDialog(Context context) {
		// Themed with R.style.MyDialog; the layout is set at once, so getDialog can find its
		// views.
		super(context, R.style.MyDialog);
		setContentView(R.layout.dialog_base);
	}

	public static BaseDialog getDialog(Context context, String title, String message, String okText,
			DialogInterface.OnClickListener ok, String cancelText, DialogInterface.OnClickListener cancel) {
		BaseDialog dialog = new BaseDialog(context);
		dialog.okListener = ok;
		dialog.cancelListener = cancel;
		((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
		((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);
		TextView okView = (TextView) dialog.findViewById(R.id.tv_dialog_yes);
		okView.setText(okText);
		okView.setOnClickListener(dialog);
		TextView cancelView = (TextView) dialog.findViewById(R.id.tv_dialog_cancle);
		cancelView.setText(cancelText);
		cancelView.setOnClickListener(dialog);
		return dialog;
	}

	@Override
	public void onClick(View view) {
		// Any click not on the yes button counts as cancel. A null listener leaves the click
		// without effect and the dialog open.
		if (view.getId() == R.id.tv_dialog_yes) {
			if (okListener != null) {
				okListener.onClick(this, BUTTON_POSITIVE);
			}
		} else if (cancelListener != null) {
			cancelListener.onClick(this, BUTTON_NEGATIVE);
		}
	}
}
