/*
 * Draws a horizontal tab strip with a nine-patch highlight behind the selected item that slides
 * from one item to another. addItem inflates each item into an evenly weighted row and tags it
 * with its index. onLayout sizes the highlight from the selected item's bounds, less dp insets.
 * selecteItem moves the selection, recomputes the highlight's x position and starts a Scroller.
 * onDraw then paints the highlight at the scroller's position and redraws until the scroll ends.
 * Item clicks pass through a static listener that holds a weak reference, which calls selecteItem
 * and then the change listener.
 */
package com.zentelix.liangma.wigets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import com.zentelix.liangma.R;

/**
 * 带单一动画效果的Tab选择View
 */
public class AnimTabsView extends RelativeLayout {
    /**
     * Duration in milliseconds, passed to Scroller.startScroll.
     */
    private static final int ANIM_DURATION  = 600; //在切换 item 时滚动的动画时间

    /**
     * Painted straight onto this view's canvas in onDraw, not added as a child. Its bounds are
     * reset on every frame.
     */
    private NinePatchDrawable mTabBg;
    private LinearLayout mItemsLayout;  //tab 项的容器,水平方向

    /**
     * Created on the first selection change. While it is null, onDraw paints the highlight at the
     * fixed rectangle.
     */
    private Scroller    mScroller;

    //过渡动画的当前矩形块坐标,当前矩形块是指移动过程中，动画在指定背景UI上划过的矩形区域块
    private int mCurrentSlideX;
    private int mCurrentSlideY;
    private int mCurrentSlideWidth;
    private int mCurrentSlideHeight;

    /**
     * Also the tag given to the next added item, so the tags 0..count-1 match the child indices in
     * mItemsLayout.
     */
    private int mTotalItemsCount = 0;
    private int mCurrentItemPosition = 0; //当前选中的item位置

    private Context mContext;
    private OnClickListener mItemClickListener = null;

     /*提供在Tab项改变时的通知接口，即在用户点击改变选中Tab项时*/
    @SuppressWarnings("unused")
    IAnimTabsItemViewChangeListener mItemViewChangeListener = null;

    public AnimTabsView(Context context) {
        this(context, null);
    }

    public AnimTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A ViewGroup skips onDraw by default, so without this the highlight would never be
        // painted.
        this.setWillNotDraw(false);
        // One listener instance is shared by every item.
        mItemClickListener = new TabsItemViewClickListener(this);
        mContext = context;

        mTabBg = (NinePatchDrawable)this.getResources().getDrawable(R.drawable.tab_menubtn_prs);

        LinearLayout parentLayout = new LinearLayout(mContext);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        this.addView(parentLayout);

        mItemsLayout = new LinearLayout(mContext);
        mItemsLayout.setBackgroundColor(Color.TRANSPARENT);

        LayoutParams itemsLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        float dpi = context.getResources().getDisplayMetrics().density;
        // With density 2, the padding is 20px and the height is 80px.
        int padding = (int)(dpi * 10);
        mItemsLayout.setPadding(padding, 0, padding, 0);
        itemsLayoutParams.height = (int)(dpi * 40);
        this.addView(mItemsLayout, itemsLayoutParams);

        View bottomLineView = new View(mContext);
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lineParams.addRule(ALIGN_PARENT_BOTTOM, 1);
        // One raw pixel, not scaled by density.
        lineParams.height = 1;
        bottomLineView.setBackgroundColor(getResources().getColor(R.color.group_text));
        this.addView(bottomLineView, lineParams);
    }

    /**
     * 动态添加Item布局
     *
     * @param title 标题文字
     */
    public void addItem(String title) {
        RelativeLayout item = (RelativeLayout)View.inflate(mContext, R.layout.anim_tab_item, null);
        // The cast assumes that the first child of the inflated item layout is a TextView.
        TextView titleText = (TextView)item.getChildAt(0);
        titleText.setText(title);

        item.setTag(mTotalItemsCount); //设置的是itemView的位置索引
        // Only the first item starts selected, which matches the initial mCurrentItemPosition of
        // 0.
        if(mTotalItemsCount == 0) {
            item.setSelected(true);
        }
        item.setOnClickListener(mItemClickListener);

        mTotalItemsCount ++;

        // Zero width with weight 1 gives every item an equal share of the row's width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        mItemsLayout.addView(item, params);
    }

    public int getCount() {
        return mTotalItemsCount;
    }

    /**
     * 获取当前Item的位置
     */
    public int getCurrentItemPosition() {
        return mCurrentItemPosition;
    }

    /**
     * Returns null for any position outside 0..count-1.
     */
    public View getItemView(int position) {
        if(position >= 0 && position < mTotalItemsCount)
        {
            return mItemsLayout.getChildAt(position);
        }
        else {
            return null;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // computeScrollOffset moves the scroller to the current time and returns true while it is
        // still animating. The invalidate below asks for another frame, so drawing repeats until
        // the scroll ends and the else branch paints the final rectangle.
        if(mScroller != null && mScroller.computeScrollOffset()) //动画没结束其标志位返回true
        {
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            // Only x and y change during a slide. Width and height stay at the values from the
            // last layout.
            mTabBg.setBounds(x, y, x + mCurrentSlideWidth, y + mCurrentSlideHeight);
            mTabBg.draw(canvas);
            this.invalidate();
        }
        else{
            mTabBg.setBounds(mCurrentSlideX, mCurrentSlideY,
                    mCurrentSlideX + mCurrentSlideWidth, mCurrentSlideY + mCurrentSlideHeight);
            mTabBg.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Runs on every layout pass, so the highlight follows size changes. At density 2, an item
        // at left 20, top 0, 200 wide and 80 high gives x 26, y 12, width 188 and height 56.
        if(mTotalItemsCount > 0 && this.getItemView(mCurrentItemPosition) != null) {
            View itemView = this.getItemView(mCurrentItemPosition);
            float dpi = mContext.getResources().getDisplayMetrics().density;

            mCurrentSlideX = itemView.getLeft() + (int)(dpi * 3);
            mCurrentSlideY = itemView.getTop() + (int)(dpi * 6);
            mCurrentSlideWidth = itemView.getWidth() - (int)(dpi * 6);
            mCurrentSlideHeight = itemView.getHeight() - (int)(dpi * 12);
        }
    }

    public void selecteItem(int position) {
        selecteItem(position, true);
    }

    public void selecteItem(int position, boolean animated) {
        // Selecting the current position returns at once, with no redraw and no animation.
        if(this.mCurrentItemPosition == position)
            return;

        if(this.mScroller == null) {
            // With the decelerating interpolator, the slide starts fast and slows toward its
            // target.
            this.mScroller = new Scroller(mContext, new DecelerateInterpolator());
        }

        //取消选择之前加亮的背景
        View preSelectedView = this.getItemView(mCurrentItemPosition);
        preSelectedView.setSelected(false);

        this.mCurrentItemPosition = position;
        getItemView(mCurrentItemPosition).setSelected(true);

        // The start point is read before mCurrentSlideX is overwritten. mCurrentSlideY is not
        // changed here, so the vertical distance is zero.
        int startX = mCurrentSlideX;
        int startY = mCurrentSlideY;
        if(mTotalItemsCount > 0 && this.getItemView(mCurrentItemPosition) != null) {
            View v = this.getItemView(mCurrentItemPosition);
            // The same 3dp inset as in onLayout.
            mCurrentSlideX = v.getLeft() + (int)(mContext.getResources().getDisplayMetrics().density * 3);

            // Without a scroll, the next onDraw paints the highlight at the new rectangle
            // directly.
            if(animated) {
                mScroller.startScroll(startX, startY, mCurrentSlideX - startX, mCurrentSlideY - startY, ANIM_DURATION);
            }
        }
        // Triggers onDraw, which starts showing the scroll frames.
        this.invalidate();
    }

    /**
     * The listener is called only after a selection change caused by a click, not when selecteItem
     * is called directly.
     */
    public void setOnAnimTabsItemViewChangeListener(IAnimTabsItemViewChangeListener listener){
        this.mItemViewChangeListener = listener;
    }

    public interface IAnimTabsItemViewChangeListener {
        /**
         * newPos is the clicked index and oldPos is the index selected before it.
         */
        public void onChange(AnimTabsView view, int newPos, int oldPos);
    }

    static class TabsItemViewClickListener implements View.OnClickListener {
        /**
         * The weak reference keeps the shared listener from holding the tab view alive.
         */
        private WeakReference<AnimTabsView> mAnimTabsViewReference = null;

        TabsItemViewClickListener(AnimTabsView tabsView) {
              mAnimTabsViewReference = new WeakReference<AnimTabsView>(tabsView);
        }

        public void onClick(View v) {
            // Unboxes the Integer index that addItem set as the tag.
            int nextPos = (Integer)v.getTag();  //非view的id值
            int curPos = mAnimTabsViewReference.get().getCurrentItemPosition();

            // Clicking the tab that is already selected neither moves the highlight nor notifies
            // the listener.
            if(curPos == nextPos)
                return;

            if(mAnimTabsViewReference.get() != null) {
                // Selects the item with animation, then reports the new and old positions.
                mAnimTabsViewReference.get().selecteItem(nextPos);
                if(mAnimTabsViewReference.get().mItemViewChangeListener != null) {
                    mAnimTabsViewReference.get().mItemViewChangeListener.onChange(mAnimTabsViewReference.get(), nextPos, curPos);
                }

            }
        }
    }
}
