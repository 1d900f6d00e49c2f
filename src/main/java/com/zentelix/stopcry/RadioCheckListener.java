/*
 * Maps the checked indicator back to its page index and moves the pager to that index plus one. It
 * reloads that page's track only if music is already playing, so a paused player stays paused.
 */
package com.zentelix.stopcry;

import android.widget.RadioGroup;

final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
	private CryMainActivity activity;
	RadioCheckListener(CryMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Scans the keys 0 to size-1 and compares each button's view id with checkedId.
		for (int i = 0; i < activity.radioButtons.size(); i++) {
			if (activity.radioButtons.get(i).getId() == checkedId) {
				activity.currentIndex = i;
				activity.viewPager.setCurrentItem(activity.currentIndex + 1);
				if (activity.musicBinder.isPlaying()) {
					activity.musicBinder.playTrack(activity.currentIndex);
				}
			}
		}
	}
}
