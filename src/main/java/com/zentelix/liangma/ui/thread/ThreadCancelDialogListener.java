/*
 * Cancels the dialog whose button was pressed, whatever the button index is.
 */
package com.zentelix.liangma.ui.thread;

import android.content.DialogInterface;

final class ThreadCancelDialogListener implements DialogInterface.OnClickListener {

    ThreadCancelDialogListener() {
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        dialogInterface.cancel();
    }
}
