// Stand-in for the emojicon library's EmojiconTextView: here a plain TextView, emoji show as text.
package com.zentenix.emojicon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Adds nothing to TextView: both constructors pass their arguments straight to the superclass.
 */
public class EmojiconTextView extends TextView {

	public EmojiconTextView(Context context) {
		super(context);
	}

	public EmojiconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
