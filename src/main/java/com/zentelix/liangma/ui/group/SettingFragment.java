/*
 * Drives the personal settings page. onSettingClick dispatches a tapped row by id to one of
 * several targets: a profile, posts, favourites, currency or system-settings screen, a share
 * window, or the leave-app flow. onResume refreshes the sign-in and credit hints from AppContext.
 * Most click cases build their intent against the activity field, which SettingViewsFragment sets
 * when it binds views. Logging out goes through a dialog whose buttons use DismissDialogListener
 * and LogoutClickListener.
 */
package com.zentelix.liangma.ui.group;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.model.Credits;
import com.zentelix.liangma.model.User;
import com.zentelix.liangma.profile.setting.MobileRegistActivity_;
import com.zentelix.liangma.profile.setting.SystemSettingActivity_;
import com.zentelix.liangma.profile.setting.currency.CurrencyActivity;
import com.zentelix.liangma.ui.MainActivity;
import com.zentelix.liangma.ui.profile.FavouriteActivity_;
import com.zentelix.liangma.ui.profile.ProfileSettingActivity_;
import com.zentelix.liangma.ui.profile.ProfileTopicActivity_;
import com.zentelix.liangma.wigets.ShareWindow;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_setting)
public class SettingFragment extends Fragment {
	MainActivity activity;
	@ViewById
	RelativeLayout container;
	@ViewById
	TextView leaveAppText;
	@ViewById
	TextView signText;
	@ViewById
	TextView creditsText;
	/**
	 * Created on the first share tap and reused afterwards, so its text keeps the user id from
	 * that moment.
	 */
	private ShareWindow shareWindow;

	@Click({ R.id.rl_mypost, R.id.rl_mycollect, R.id.rl_currency,
			R.id.rl_mysettings, R.id.rl_myfriends, R.id.rl_leave_app,
			R.id.rl_mydata })
	final void onSettingClick(View view) {
		// One intent is shared by all cases; only the cases that call setClass start it.
		Intent i = new Intent();
		switch (view.getId()) {
		case R.id.rl_mydata: {
			i.setClass(activity, ProfileSettingActivity_.class);
			startActivity(i);
			break;
		}
		case R.id.rl_mypost: {
			// Passes the current user under "user" to the topics screen.
			User user = AppContext.currentUser;
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", user);
			i.putExtras(bundle);
			i.setClass(activity, ProfileTopicActivity_.class);
			startActivity(i);
			break;
		}
		case R.id.rl_mycollect: {
			i.setClass(activity, FavouriteActivity_.class);
			startActivity(i);
			break;
		}
		case R.id.rl_currency: {
			i.setClass(activity, CurrencyActivity.class);
			startActivity(i);
			break;
		}
		case R.id.rl_myfriends: {
			if (shareWindow == null) {
				String iconImage = getString(R.string.photo_url);
				String iconTitle = getString(R.string.share_title);
				// The current user's id is appended to the shared text.
				String iconContent = getString(R.string.share_content)
						+ AppContext.currentUser.getId();
				String iconUrl = getString(R.string.share_url);
				shareWindow = new ShareWindow(getActivity(), iconUrl, iconImage,
						iconTitle, iconContent);
			}
			// Shown centred over the container layout.
			shareWindow.showAtLocation(container, Gravity.CENTER, 0, 0);
			break;
		}
		case R.id.rl_mysettings: {
			i.setClass(activity, SystemSettingActivity_.class);
			startActivity(i);
			break;
		}
		case R.id.rl_leave_app: {
			String login_method = AppContext.currentUser.getPlatform_type();
			// Platform type "3" gets the mobile-registration screen instead of the logout dialog;
			// the same check in onResume labels this row as login rather than leave.
			if ("3".equals(login_method)) {
				startActivity(new Intent(getActivity(),
						MobileRegistActivity_.class));
			} else {
				final Dialog dialog = new Dialog(getActivity(),
						R.style.MyDialog);
				// The content view must be set before the button lookups below, which search the
				// dialog's own views.
				dialog.setContentView(R.layout.dialog_leave_app);
				dialog.show();
				dialog.findViewById(R.id.tv_dialog_cancle)
						.setOnClickListener(new DismissDialogListener(dialog));
				dialog.findViewById(R.id.tv_dialog_yes)
						.setOnClickListener(new LogoutClickListener(this, dialog));
				WindowManager manager = getActivity().getWindowManager();
				Display display = manager.getDefaultDisplay();
				int width = display.getWidth();
				android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
				// Sizes the dialog to three quarters of the screen width, e.g. a 1080-pixel
				// display gives 810; the int cast drops any fraction.
				params.width = (int) (width * 0.75);
				dialog.getWindow().setAttributes(params);
				// Touches outside are ignored, so only the two buttons close the dialog.
				dialog.setCanceledOnTouchOutside(false);
			}
			break;
		}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Credits c = AppContext.credits;
		// Today's date as yyyyMMdd, compared with the stored sign date; a match hides the sign
		// hint.
		String curr_data = new SimpleDateFormat("yyyyMMdd").format(new Date())
				.toString();
		if (curr_data.equals(c.getSign_date())) {
			signText.setVisibility(View.GONE);
		} else {
			signText.setVisibility(View.VISIBLE);
		}
		// Counts the profile fields whose credits entry is "0", giving a value from 0 to 4.
		int credit_item = 0;
		if ("0".equals(c.getAvatar()))
			credit_item++;
		if ("0".equals(c.getNickname()))
			credit_item++;
		if ("0".equals(c.getCity()))
			credit_item++;
		if ("0".equals(c.getAstro()))
			credit_item++;
		String login_method = AppContext.currentUser.getPlatform_type();
		if (credit_item == 0) {
			// With nothing counted the credits hint is hidden entirely.
			creditsText.setVisibility(View.GONE);
		} else {
			creditsText.setVisibility(View.VISIBLE);
			if ("3".equals(login_method)) {
				// Each counted field is worth 5, plus 10 for platform type "3": two fields give
				// "+10", or "+20" for that platform.
				creditsText.setText("+" + (10 + credit_item * 5));
			} else {
				creditsText.setText("+" + credit_item * 5);
			}
		}
		if ("3".equals(login_method)) {
			leaveAppText.setText(R.string.setting_login);
		} else {
			leaveAppText.setText(R.string.setting_leave);
		}
	}
}
