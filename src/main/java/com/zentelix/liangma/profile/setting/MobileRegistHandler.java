/*
 * Receives countdown ticks for the verification code button. A what=1 message carries the seconds
 * left in arg1, and every other message type is ignored.
 */
package com.zentelix.liangma.profile.setting;

import android.os.Handler;
import android.os.Message;

import com.zentelix.liangma.R;

final class MobileRegistHandler extends Handler {
    private MobileRegistActivity activity;

    MobileRegistHandler(MobileRegistActivity activity){
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // An arg1 of 0 marks the end of the countdown, so the button gets back its request
                // label and becomes tappable. Any other value, for example 12, is formatted into
                // the code_send_wait string and shown as the button text.
                if (msg.arg1 == 0) {
                    // 显示获取验证码按钮
                    activity.verifyCodeButton.setText(R.string.get_verify_code);
                    // 设置按钮可用
                    activity.verifyCodeButton.setEnabled(true);
                } else {
                    // 更新等待时间
                    String text = String.format(activity.getResources().getString(
                            R.string.code_send_wait), msg.arg1);
                    activity.verifyCodeButton.setText(text);
                }
                break;
            }
        }

    }
}
