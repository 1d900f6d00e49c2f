package com.zentelix.liangma.ui.thread;

import android.view.View;

final class ThreadJoinButtonListener implements View.OnClickListener {

    private ThreadActivity activity;

    ThreadJoinButtonListener(ThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String tag = activity.logTag;
        String message = "isGroupMember" + activity.isGroupMember;
        // Leaving asks for confirmation through a dialog; joining calls changeMembership directly
        // with the flag false.
        if (activity.isGroupMember) {// 已加入
            activity.showLeaveDialog();
        } else {// 未加入
            activity.changeMembership(activity.isGroupMember);
        }
    }
}
