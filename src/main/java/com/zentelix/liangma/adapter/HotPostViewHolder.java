package com.zentelix.liangma.adapter;

import android.widget.TextView;

import com.zentelix.liangma.wigets.RoundedImageView;
import com.zentenix.emojicon.view.EmojiconTextView;

/**
 * Caches the child views of one list_item_hotpost row, so findViewById runs once per inflated row.
 */
final class HotPostViewHolder {
    TextView nicknameView;
    RoundedImageView avatarView;
    TextView timelineView;
    EmojiconTextView titleView;
    TextView groupView;
    TextView postsView;
}
