package com.zentelix.liangma.ui;

import android.content.Intent;

final class SplashNavigationTask
  implements Runnable
{
  private SplashActivity activity;
  private final Class targetClass;

  SplashNavigationTask(SplashActivity paramSplashActivity, Class paramClass)
  {
    this.activity = paramSplashActivity;
    this.targetClass = paramClass;
  }

  @Override
  public final void run()
  {
    Intent localIntent = new Intent(this.activity, this.targetClass);
    this.activity.startActivity(localIntent);
    // Finishing removes the splash from the back stack, so pressing back in the target does not
    // return here.
    this.activity.finish();
  }
}
