/*
 * Starts the prepared track and loops it, so it repeats until it is paused or replaced.
 */
package com.zentelix.stopcry;

import android.media.MediaPlayer;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	private MusicService service;
	PlayerPreparedListener(MusicService service) {
		this.service = service;
	}

	@Override
	public final void onPrepared(MediaPlayer player) {
		service.player.start();
		service.player.setLooping(true);
	}

}
