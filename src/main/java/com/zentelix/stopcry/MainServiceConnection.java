/*
 * Receives the service binder when the bind completes, stores it in the activity and gives the
 * service the activity's track list. It then syncs the activity to the service state, setting the
 * index, the play icon and the pager position. Disconnection changes nothing.
 */
package com.zentelix.stopcry;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zentelix.liangma.R;

final class MainServiceConnection implements ServiceConnection {
	private CryMainActivity activity;
	MainServiceConnection(CryMainActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		activity.musicBinder = (MusicBinder) service;
		activity.musicBinder.setMusicUris(activity.musicUris);
		// A service that is still running keeps its index, so the screen reopens on the track it
		// holds.
		activity.currentIndex = activity.musicBinder.getCurrentIndex();
		if (activity.musicBinder.isPlaying()) {
			activity.playButton.setImageResource(R.drawable.button_stop);
		} else {
			activity.playButton.setImageResource(R.drawable.button_play);
		}
		// Adds 1 to skip the leading mirror page; for example, index 2 becomes position 3.
		activity.viewPager.setCurrentItem(activity.currentIndex + 1);
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
	}
}
