/*
 * Drives the 30-second resend countdown. Each run lowers the counter by one and posts the new
 * value to the activity's countdown handler as a what=1 message with the seconds in arg1.
 */
package com.zentelix.liangma.profile.setting;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
    private MobileRegistActivity activity;
    private int seconds = 30;

    CountdownTask(MobileRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        seconds--;
        // At zero, the activity's timer is cancelled, purged and cleared before the last message
        // goes out, so the handler still gets arg1 = 0. For example, the first run sends 29 and
        // the thirtieth run sends 0.
        if (seconds == 0) {
            activity.countdownTimer.cancel();
            activity.countdownTimer.purge();
            activity.countdownTimer = null;
        }
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = seconds;
        activity.countdownHandler.sendMessage(msg);
    }
}
