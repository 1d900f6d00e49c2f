package com.zentelix.liangma.ui;

import android.os.Handler;
import android.os.Message;

import com.zentelix.liangma.app.AppContext;

final class MainHandler
  extends Handler
{
  private MainActivity activity;

  MainHandler(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  /**
   * Empty credentials are replaced by lastUpdateTime times 1000000 before fetching updates, so
   * 1400 becomes "1400000000". The message contents are ignored.
   */
  @Override
  public final void handleMessage(Message paramMessage)
  {
    if ("".equals(AppContext.userName)) {
      AppContext.userName = new StringBuilder(String.valueOf(AppContext.lastUpdateTime * 1000000L)).toString();
    }
    if ("".equals(AppContext.passWord)) {
      AppContext.passWord = new StringBuilder(String.valueOf(AppContext.lastUpdateTime * 1000000L)).toString();
    }
    this.activity.fetchUpdates(AppContext.userName, AppContext.passWord, this.activity.buildUpdateSignature());
  }
}
