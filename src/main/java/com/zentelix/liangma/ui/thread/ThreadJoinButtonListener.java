package com.zentelix.liangma.ui.thread;

import android.view.View;

final class ThreadJoinButtonListener implements View.OnClickListener {

    private ThreadActivity activity;

    ThreadJoinButtonListener(ThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Leaving asks for confirmation through a dialog; joining calls joinOrLeaveGroup directly
        // with the flag false.
        if (activity.isMember) {// 已加入
            ThreadActivity.showLeaveDialog(activity);
        } else {// 未加入
            activity.joinOrLeaveGroup(activity.isMember);
        }
    }
}
