/*
 * Shows a pager of six background pages with a page at each end that mirrors the opposite end, a
 * row of radio indicators, and a play button that controls a bound MusicService. The page
 * position, the radio selection and the play button share currentIndex, the zero-based real page
 * index; pager positions are always currentIndex + 1. onCreate builds the track list, wires the
 * listeners, builds the pager, then binds the service. MainServiceConnection later fills in
 * musicBinder and syncs the pager and play icon to the service.
 */
package com.zentelix.stopcry;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.wigets.ShareWindow;

import java.util.ArrayList;
import java.util.HashMap;

public class CryMainActivity extends BaseActivity implements OnPageChangeListener, View.OnClickListener {
	/**
	 * Zero-based real page index, 0 to 5; it also indexes musicUris and radioButtons.
	 */
	int currentIndex = 0;
	/**
	 * Keyed by child position in radioGroup1, so key i is the indicator for real page i.
	 */
	HashMap<Integer, RadioButton> radioButtons = new HashMap<Integer, RadioButton>();
	ViewPager viewPager;
	ImageView playButton;
	MusicBinder musicBinder;
	ArrayList<Uri> musicUris = new ArrayList<Uri>();
	/**
	 * Built by setupPager and read by SweepPagerAdapter; it includes the two mirror pages.
	 */
	ArrayList<View> pageViews;
	private Dialog helpDialog;
	private ShareWindow shareWindow  ;
	private View mainView ;
	
	/**
	 * Parallel to bgColorIds: one index gives a page's image and its background colour, and the
	 * array length sets the real page count.
	 */
	private int[] bgImageIds = new int[] { 
			R.drawable.image_bg_dryer, 
			R.drawable.image_bg_radio, 
			R.drawable.image_bg_xu, 
			R.drawable.image_bg_shower, 
			R.drawable.image_bg_vacuum,
			R.drawable.image_bg_bag };

	private int[] bgColorIds = new int[] { 
			R.color.img_dryer_bg, 
			R.color.img_radio_bg, 
			R.color.img_xu_bg, 
			R.color.img_shower_bg, 
			R.color.img_vacuum_bg,
			R.color.img_bag_bg };
	
	private ServiceConnection serviceConnection = new MainServiceConnection(this);

	private void setupPager() {
		viewPager = (ViewPager) findViewById(R.id.pager);

		pageViews = new ArrayList<View>();

		// one extra page at each end mirrors the opposite end, so scrolling wraps around
		int headCount = 1;
		int footCount = 1;
		// With 6 real pages, pageCount is 8: position 0 shows image 5, position 7 shows image 0,
		// and positions 1 to 6 show images 0 to 5.
		int realCount = bgImageIds.length;
		int pageCount = realCount + headCount + footCount;
		for (int i = 0; i < pageCount; i++) {
			View pageView = LayoutInflater.from(this).inflate(R.layout.page_sweep_item, null);
			ImageView imageView = (ImageView) pageView.findViewById(R.id.img_sweep_pager);
			RelativeLayout rlPagerMain = (RelativeLayout) pageView.findViewById(R.id.rl_pager_main);
			if (i == 0) {
				imageView.setImageResource(bgImageIds[realCount - 1]);
				rlPagerMain.setBackgroundResource(bgColorIds[realCount - 1]);
			} else if (i == pageCount - 1) {
				imageView.setImageResource(bgImageIds[0]);
				rlPagerMain.setBackgroundResource(bgColorIds[0]);
			} else {
				imageView.setImageResource(bgImageIds[i - 1]);
				rlPagerMain.setBackgroundResource(bgColorIds[i - 1]);
			}

			pageViews.add(pageView);
		}

		viewPager.setAdapter(new SweepPagerAdapter(this));
		viewPager.setOnPageChangeListener(this);
		// Starts on position 1, the first real page, rather than on the mirror page before it.
		viewPager.setCurrentItem(headCount);
	}
	
	/**
	 * Needs playButton, which onCreate assigns before calling this.
	 */
	private void setupListeners() {
		mainView = findViewById(R.id.rl_main);
		playButton.setOnClickListener(this);

		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_help).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		RadioGroup radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
		// Each child is cast to RadioButton, and its map key is its child index.
		for (int i = 0; i < radioGroup1.getChildCount(); i++) {
			radioButtons.put(i, (RadioButton) radioGroup1.getChildAt(i));
		}
		radioGroup1.setOnCheckedChangeListener(new RadioCheckListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stopcry_main);

		playButton = (ImageView) findViewById(R.id.btn_play);

		// The order of this list sets which track belongs to each page index; playTrack(i) loads
		// entry i.
		musicUris.add(Uri.parse("android.resource://" + getPackageName() + "/2131099648"));
		musicUris.add(Uri.parse("android.resource://" + getPackageName() + "/2131099649"));
		musicUris.add(Uri.parse("android.resource://" + getPackageName() + "/2131099653"));
		musicUris.add(Uri.parse("android.resource://" + getPackageName() + "/2131099650"));
		musicUris.add(Uri.parse("android.resource://" + getPackageName() + "/2131099651"));
		musicUris.add(Uri.parse("android.resource://" + getPackageName() + "/2131099652"));

		// setupListeners fills radioButtons before setupPager attaches the page listener, which
		// looks them up.
		setupListeners();
		setupPager();
		// BIND_AUTO_CREATE creates the service if it is not running; the binder arrives later
		// through MainServiceConnection.
		bindService(new Intent(CryMainActivity.this, MusicService.class), serviceConnection, Context.BIND_AUTO_CREATE);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the bindService call in onCreate.
		unbindService(serviceConnection);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_help:
			// A new dialog is built on each press, and helpDialog keeps the latest one for the
			// cancel button.
			helpDialog = new Dialog(this, R.style.SweepDialog);
			View helpView = getLayoutInflater().inflate(R.layout.dialog_sweep_help, null);
			helpDialog.setContentView(helpView);
			helpDialog.findViewById(R.id.btn_cancel_dialog).setOnClickListener(this);
			
			helpDialog.show();
			// The width is applied after show(), at 75% of the screen; for example, 1080 px gives
			// 810 px.
			int screenW = getWindowManager().getDefaultDisplay().getWidth();
			WindowManager.LayoutParams lp = helpDialog.getWindow().getAttributes();
			lp.width = (int) (screenW * 0.75);
			helpDialog.getWindow().setAttributes(lp);
			helpDialog.setCanceledOnTouchOutside(true);
			break;
		case R.id.btn_cancel_dialog:
			helpDialog.dismiss();
			break;
		case R.id.btn_play:
			// Toggles playback, and the icon shows the action that is now in effect.
			if (musicBinder.isPlaying()) {
				musicBinder.pause();
				playButton.setImageResource(R.drawable.button_play);
			} else {
				// Start the track from the beginning if nothing has been played yet (firstPlay) or the
				// page changed since the last track. Otherwise resume the paused one.
				if(musicBinder.isFirstPlay()||currentIndex!=musicBinder.getCurrentIndex()) {
					musicBinder.playTrack(currentIndex);
				} else {
					musicBinder.resume();
				}
				playButton.setImageResource(R.drawable.button_stop);
			}
			break;
		case R.id.btn_share:
			// The share window is built once and reused; its text appends the current user's id.
			if(shareWindow == null){
				String photoUrl = getString(R.string.photo_url);
				String shareTitle = getString(R.string.share_title);
				String shareContent = getString(R.string.share_content) + AppContext.currentUser.getId();
				String shareUrl = getString(R.string.share_url);
				shareWindow = new ShareWindow(this, shareUrl, photoUrl, shareTitle, shareContent);
			}
			shareWindow.showAtLocation(mainView, Gravity.CENTER,  0, 0);
			break;
		default:
			break;
		}

	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int selIndex) {
		// With 6 real pages, position 0 jumps to 6 and position 7 jumps to 1, without animation.
		// That jump selects a page again, this time a real one.
		int idx = selIndex;

		// the edge pages are copies: jump to the real page they mirror
		int realCount = bgImageIds.length;
		if (selIndex == 0) {
			selIndex = realCount;
		} else if (selIndex == realCount + 1) {
			selIndex = 1;
		}

		if (selIndex != idx) {
			viewPager.setCurrentItem(selIndex, false);
		}

		// Maps a pager position in 1 to 6 to an index in 0 to 5.
		currentIndex = selIndex - 1;

		// Checking the indicator fires RadioCheckListener, so swiping while music plays switches
		// to the new page's track.
		radioButtons.get(currentIndex).setChecked(true);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
