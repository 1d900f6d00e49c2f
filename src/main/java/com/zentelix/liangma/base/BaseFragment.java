/*
 * Fragment base with a static flag shared by every instance and a per-instance first-load flag.
 */
package com.zentelix.liangma.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
	/** 第一次加载是否完成 */
	public static boolean sReloadGroups = false;
	/** 是否需要第一次加载 */
	protected boolean needsFirstLoad = true;

}
