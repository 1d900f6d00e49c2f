/*
 * Click listener that only dismisses the dialog it was given; it is wired to the leave-app
 * dialog's cancel button.
 */
package com.zentelix.liangma.ui.group;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener
  implements View.OnClickListener
{
	private final Dialog dialog;
	
  DismissDialogListener(Dialog dialog)
  {
	  this.dialog = dialog;
  }

@Override
public final void onClick(View view) {
	dialog.dismiss();
  }
}
