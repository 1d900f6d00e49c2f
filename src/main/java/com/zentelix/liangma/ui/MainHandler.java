package com.zentelix.liangma.ui;

import android.os.Handler;
import android.os.Message;

import com.zentelix.liangma.app.AppContext;

final class MainHandler
  extends Handler
{
  private MainActivity activity;

  MainHandler(MainActivity activity)
  {
    this.activity = activity;
  }

  /**
   * An empty feed or notice time is replaced by serverTime times 1000000 before fetching updates, so
   * 1400 becomes "1400000000". The message contents are ignored.
   */
  @Override
  public final void handleMessage(Message msg)
  {
    if ("".equals(AppContext.feedTime)) {
      AppContext.feedTime = String.valueOf(AppContext.serverTime * 1000000L);
    }
    if ("".equals(AppContext.noticeTime)) {
      AppContext.noticeTime = String.valueOf(AppContext.serverTime * 1000000L);
    }
    this.activity.fetchUpdates(AppContext.feedTime, AppContext.noticeTime, this.activity.buildUpdateSignature());
  }
}
