/*
 * Caches one profile user row's views; FollowClickListener keeps a reference to it to swap the
 * follow icon after a click.
 */
package com.zentelix.liangma.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ProfileUserViewHolder {
	ImageView avatarView;
	TextView nicknameView;
	TextView levelView;
	ImageView statusIconView;
	TextView babyStatusView;
	TextView cityView;
	ImageView followIconView;
}
