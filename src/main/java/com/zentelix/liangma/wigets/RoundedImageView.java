/*
 * Clips the image's drawing to a rounded rectangle whose corner radius is a sixth of the shorter
 * side, so a 96×96 view gets 16 px corners.
 */
package com.zentelix.liangma.wigets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with rounded corners (avatars in lists).
 */
public class RoundedImageView extends ImageView {
	private final Path clip = new Path();
	private final RectF bounds = new RectF();

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 6f;
		bounds.set(0, 0, getWidth(), getHeight());
		clip.reset();
		clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		// The clip is set before super.onDraw, so the image drawn after it is rounded. The path
		// and rect fields are reused on every frame.
		canvas.clipPath(clip);
		super.onDraw(canvas);
	}
}
