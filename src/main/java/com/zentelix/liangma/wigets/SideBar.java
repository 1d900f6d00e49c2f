/*
 * Draws 26 letters in equal cells down the view's height and maps the touch Y to a cell index. A
 * new index within range becomes chosen, is reported, and is redrawn in the accent colour. Lifting
 * or cancelling the touch clears the choice and the dimmed background.
 */
package com.zentelix.liangma.wigets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z index bar. Touching or sliding over a letter reports it (upper case) to the
 * listener once per change.
 */
public class SideBar extends View {
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnTouchingLetterChangedListener listener;
	/**
	 * Index of the touched letter, or -1 when none is touched.
	 */
	private int chosen = -1;
	private Paint paint = new Paint();

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().density);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cellHeight = (float) getHeight() / LETTERS.length;
		float x = getWidth() / 2f;
		for (int i = 0; i < LETTERS.length; i++) {
			// The touched letter is drawn in the accent colour.
			paint.setColor(i == chosen ? Color.parseColor("#FFE91E63") : Color.parseColor("#FF666666"));
			paint.setFakeBoldText(i == chosen);
			// Centres the text in its cell: ascent is negative, so subtracting half of descent
			// plus ascent moves the baseline down. Each cell is height / 26, for example 20 px in
			// a 520 px view.
			float y = cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// In a 520 px view, y = 250 gives 250 / 520 × 26 = 12.5, truncated to 12, the letter M.
		// Truncation toward zero also maps a slightly negative y to 0.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			chosen = -1;
			setBackgroundColor(Color.TRANSPARENT);
			invalidate();
			break;
		default:
			setBackgroundColor(Color.parseColor("#33000000"));
			// Only a change is reported, so sliding inside one cell fires once; positions past
			// either end are ignored.
			if (index != chosen && index >= 0 && index < LETTERS.length) {
				chosen = index;
				if (listener != null) {
					listener.onTouchingLetterChanged(LETTERS[index]);
				}
				invalidate();
			}
			break;
		}
		// Always consumed, so the view receives the rest of the gesture, including the final up.
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}
}
