/*
 * Runs SplashActivity.navigateTo with MainActivity_ as the target, moving from the splash screen
 * to the main screen.
 */
package com.zentelix.liangma.ui;

final class SplashToMainTask
  implements Runnable
{
  private SplashActivity activity;

  SplashToMainTask(SplashActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.navigateTo(MainActivity_.class);
  }
}
