/*
 * Gives the activity playback controls that work directly on MusicService's player, track list,
 * index and firstPlay flag. setMusicUris must run before playTrack, because playTrack reads the
 * service's list. playTrack only prepares the track asynchronously, and playback starts later in
 * PlayerPreparedListener.
 */
package com.zentelix.stopcry;

import android.net.Uri;
import android.os.Binder;

import java.io.IOException;
import java.util.ArrayList;

final class MusicBinder extends Binder {
	private MusicService service;
	MusicBinder(MusicService currentService) {
		this.service = currentService;
	}

	/**
	 * Records the index first, then resets the player so a new data source can be loaded.
	 */
	public final void playTrack(int index) {
		service.currentIndex = index;
		try {
			service.player.reset();
			service.player.setDataSource(service, service.musicUris.get(index));
			service.player.prepareAsync();
			service.player.setOnPreparedListener(new PlayerPreparedListener(service));
		} catch (IllegalArgumentException e) {
			// Errors are only logged. firstPlay is still cleared below.
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		service.firstPlay=false;
	}

	public final void setMusicUris(ArrayList<Uri> musicUris) {
		service.musicUris = musicUris;
	}

	public final boolean isPlaying() {
		return service.player.isPlaying();
	}

	/**
	 * resume() continues from the point where pause() stopped.
	 */
	public final void pause() {
		service.player.pause();
	}
	
	public final boolean isFirstPlay() {
		return service.firstPlay;
	}

	public final void resume() {
		service.player.start();
	}

	public final int getCurrentIndex() {
		return service.currentIndex;
	}
}
