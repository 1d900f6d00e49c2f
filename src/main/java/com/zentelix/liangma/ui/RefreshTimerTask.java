/*
 * Each timer run posts an empty message 0 to MainActivity's handler, so the refresh work runs on
 * the handler's thread rather than the timer thread.
 */
package com.zentelix.liangma.ui;

import java.util.TimerTask;

final class RefreshTimerTask
  extends TimerTask
{
  private MainActivity activity;

  RefreshTimerTask(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.handler.sendEmptyMessage(0);
  }
}
