/*
 * Signs the user out when the leave-app dialog's confirm button is tapped: it closes the dialog,
 * erases the liangma_token preferences, finishes the host activity and opens the login screen.
 */
package com.zentelix.liangma.ui.group;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.zentelix.liangma.ui.account.LoginActivity_;

final class LogoutClickListener
  implements View.OnClickListener
{
	  private final Dialog dialog;
	  private SettingFragment fragment;
		
	  LogoutClickListener(SettingFragment fragment,Dialog dialog)
	  {
		  this.fragment = fragment;
		  this.dialog = dialog;
	  }

@Override
public final void onClick(View view) {
	this.dialog.dismiss();
		SharedPreferences spf = fragment.getActivity().getSharedPreferences(
                "liangma_token", Context.MODE_PRIVATE);
		// commit writes synchronously, so the cleared preferences are stored before the login
		// screen starts.
		spf.edit().clear().commit();
		fragment.getActivity().finish();
		fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity_.class));
  }
}
