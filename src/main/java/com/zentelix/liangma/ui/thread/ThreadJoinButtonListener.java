package com.zentelix.liangma.ui.thread;

import android.view.View;

final class ThreadJoinButtonListener implements View.OnClickListener {

    private ThreadActivity activity;

    ThreadJoinButtonListener(ThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String tag = activity.tag;
        String message = "isGroupMember" + activity.isMember;
        // Leaving asks for confirmation through a dialog; joining calls loadGroupInfo directly
        // with the flag false.
        if (activity.isMember) {// 已加入
            ThreadActivity.showLeaveDialog(activity);
        } else {// 未加入
            activity.loadGroupInfo(activity.isMember);
        }
    }
}
