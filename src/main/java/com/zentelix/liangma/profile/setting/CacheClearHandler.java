/*
 * Runs when a cache clear is signalled. It ignores the message contents, shows a success toast and
 * sets the activity's cache size label to zero bytes.
 */
package com.zentelix.liangma.profile.setting;

import android.os.Handler;
import android.os.Message;

import com.zentelix.liangma.util.CommonUtils;

final class CacheClearHandler extends Handler {
    private SystemSettingActivity activity;

    CacheClearHandler(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        CommonUtils.showToast(this.activity, "清除成功!");
        this.activity.cacheSizeView.setText("0.0B");
    }
}
