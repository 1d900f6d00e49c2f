/*
 * Starts the activity of the given class from the splash screen, then finishes the splash so the
 * back button does not return to it.
 */
package com.zentelix.liangma.ui;

import android.content.Intent;

final class SplashNavigationTask
  implements Runnable
{
  private SplashActivity activity;
  private final Class targetClass;

  SplashNavigationTask(SplashActivity activity, Class targetClass)
  {
    this.activity = activity;
    this.targetClass = targetClass;
  }

  @Override
  public final void run()
  {
    Intent intent = new Intent(this.activity, this.targetClass);
    this.activity.startActivity(intent);
    this.activity.finish();
  }
}
