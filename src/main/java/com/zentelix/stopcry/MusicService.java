/*
 * Holds one MediaPlayer and the playback state while bound clients come and go, and each bind
 * returns a new MusicBinder over it. onCreate sets firstPlay so the first press loads a track, and
 * onDestroy releases the player.
 */
package com.zentelix.stopcry;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import java.util.ArrayList;

public class MusicService extends Service  {
	MediaPlayer player;
	ArrayList<Uri> musicUris;
	/**
	 * Index in musicUris of the loaded track; it stays 0 until playTrack runs.
	 */
	int currentIndex;
	boolean firstPlay;

	
	@Override
	public IBinder onBind(Intent intent) {
		return new MusicBinder(this);
	}
	

	@Override
	public void onCreate() {
		super.onCreate();
		player = new MediaPlayer();
		firstPlay= true;
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		player.release();
	}

}
