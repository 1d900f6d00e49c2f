/*
 * Caches the three text views of one profile reply row.
 */
package com.zentelix.liangma.adapter;

import android.widget.TextView;

final class ProfileReplyViewHolder {
	TextView content;
	TextView groupName;
	TextView postTime;
}
