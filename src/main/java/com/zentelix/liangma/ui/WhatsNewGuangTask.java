package com.zentelix.liangma.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

final class WhatsNewGuangTask
  implements Runnable
{
  private WhatsNewActivity activity;

  WhatsNewGuangTask(WhatsNewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    SharedPreferences.Editor editor = this.activity.getSharedPreferences("liangma_token", Context.MODE_PRIVATE).edit();
    editor.putBoolean("is_guang", true);
    // commit writes synchronously, so is_guang is stored before MainActivity_ starts. MODE_PRIVATE
    // keeps these preferences private.
    editor.commit();
    Intent intent = new Intent(this.activity, MainActivity_.class);
    this.activity.startActivity(intent);
    this.activity.finish();
  }
}
