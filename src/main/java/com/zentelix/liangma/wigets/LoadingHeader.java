/*
 * Header whose visible height is set from outside. It adds an inflated sublistview_header layout
 * at zero height, and setViewHeight then resizes that layout, turning negative values into zero.
 */
package com.zentelix.liangma.wigets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zentelix.liangma.R;

class LoadingHeader extends LinearLayout {
	
	private LinearLayout mContainer;
	private int height;
	
	public LoadingHeader(Context context) {
		super(context);
		initView(context);
	}
	
	public LoadingHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		this.mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.sublistview_header, null);
		this.addView(mContainer, lp);
	}
	
	public void setViewHeight(int h) {
		h = h < 0 ? 0 : h;
		// The cached height skips setLayoutParams, and the new layout it triggers, when the height
		// has not changed.
		if(h != height) {
			LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
			lp.height = h;
			mContainer.setLayoutParams(lp);
			height = h;
		}
	}

}
