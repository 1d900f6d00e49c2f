package com.zentelix.liangma.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

final class WhatsNewGuangTask
  implements Runnable
{
  private WhatsNewActivity activity;

  WhatsNewGuangTask(WhatsNewActivity paramWhatsNewActivity)
  {
    this.activity = paramWhatsNewActivity;
  }

  @Override
  public final void run()
  {
    SharedPreferences.Editor localEditor = this.activity.getSharedPreferences("liangma_token", Context.MODE_PRIVATE).edit();
    localEditor.putBoolean("is_guang", true);
    // commit writes synchronously, so is_guang is stored before MainActivity_ starts. MODE_PRIVATE
    // keeps these preferences private.
    localEditor.commit();
    Intent localIntent = new Intent(this.activity, MainActivity_.class);
    this.activity.startActivity(localIntent);
    this.activity.finish();
  }
}
