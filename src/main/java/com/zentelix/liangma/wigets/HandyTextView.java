/*
 * A TextView whose two-argument setText replaces null text with an empty string before passing it
 * to TextView. The constructors only delegate.
 */
package com.zentelix.liangma.wigets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HandyTextView extends TextView {

	public HandyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HandyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HandyTextView(Context context) {
		super(context);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text == null ? "" : text, type);
	}
}
