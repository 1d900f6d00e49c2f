/*
 * A GridView that sets its height to fit all its content, so it can sit inside a scrolling parent.
 */
package com.zentelix.liangma.wigets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScrollGridView extends GridView {

	public ScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 使用最大高度测量，使网格在滚动容器中完全展开
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The size is shifted right by two because MeasureSpec keeps its mode in the top two bits;
		// width passes through unchanged.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
