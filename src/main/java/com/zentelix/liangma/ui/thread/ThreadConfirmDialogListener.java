/*
 * Dismisses the dialog, then calls joinOrLeaveGroup with the activity's current isMember flag.
 * ThreadJoinResponseHandler flips that flag when the server answers.
 */
package com.zentelix.liangma.ui.thread;

import android.content.DialogInterface;

final class ThreadConfirmDialogListener implements DialogInterface.OnClickListener {

    private ThreadActivity activity;

    ThreadConfirmDialogListener(ThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        dialogInterface.dismiss();

        activity.joinOrLeaveGroup(activity.isMember);
    }
}
