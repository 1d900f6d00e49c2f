package com.zentelix.liangma.ui;

final class SplashToMainTask
  implements Runnable
{
  private SplashActivity activity;

  SplashToMainTask(SplashActivity paramSplashActivity)
  {
    this.activity = paramSplashActivity;
  }

  @Override
  public final void run()
  {
    // Leaves the splash for MainActivity_ by way of navigateTo.
    this.activity.navigateTo(MainActivity_.class);
  }
}
