package com.zentelix.liangma.wigets;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * 为 viewPager 提供指示器.
 */
public interface PageIndicator extends OnPageChangeListener {
    /**
     * 设负责指示的Viewpager.
     *
     * @param view 要指示的 ViewPager
     */
    void setViewPager(ViewPager view);

    /**
     * 设负责指示的Viewpager.
     *
     * @param view 要指示的 ViewPager
     * @param initialPosition 初始位置
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * 设置 Viewpager 的当前位置.
     *
     * @param item 页面位置
     */
    void setCurrentItem(int item);

    /**
     * 设页面改变时的的通知接口.
     *
     * @param listener 页面改变监听器
     */
    void setOnPageChangeListener(OnPageChangeListener listener);

    /**
     * 通知指示器数据集已改变.
     */
    void notifyDataSetChanged();
}
