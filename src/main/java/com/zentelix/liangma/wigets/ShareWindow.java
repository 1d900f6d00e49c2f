/*
 * Shows a full-width popup holding a grid of share targets, built from a caption array and an icon
 * array in the same order. A tap is sent by grid position to one of three helpers. Each helper is
 * created on first use and kept in a field for later taps on the same window. Every branch reads
 * the url, photo url, title and description captured by the constructor, and the popup dismisses
 * itself after any tap.
 */
package com.zentelix.liangma.wigets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.zentelix.liangma.R;
import com.zentelix.liangma.share.WeiboShareHelper;
import com.zentelix.liangma.share.TencentShareHelper;
import com.zentelix.liangma.share.WeChatShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareWindow extends PopupWindow implements
		AdapterView.OnItemClickListener {
	/**
	 * 微信助手
	 */
	private WeChatShareHelper weChatHelper;
	/**
	 * Set once in the constructor and only read when a grid item is tapped.
	 */
	private String mUrl;
	private String mPhotoUrl;
	private Activity mActivity;
	private String mTitle;
	private String mDescription;
	/**
	 * 微博助手
	 */
	private WeiboShareHelper weiBoHelper;
	/**
	 * Shared by positions 3 and 4; whichever is tapped first creates it.
	 */
	private TencentShareHelper tencentHelper;

	/**
	 * 构造分享弹出窗口
	 */
	public ShareWindow(Activity activity, String url, String photoUrl,
			String title, String description) {
		super(activity);
		this.mActivity = activity;
		View view = View.inflate(activity, R.layout.dialog_share, null);
		GridView gvShare = (GridView) view.findViewById(R.id.gv_share);
		this.mUrl = url;
		this.mPhotoUrl = photoUrl;
		this.mTitle = title;
		this.mDescription = description;
		gvShare.setOnItemClickListener(this);
		setContentView(view);
		/* 设置宽和高 */
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// The keys pic and title feed the item's image view and text view in that order, so
		// getData must use the same two keys.
		gvShare.setAdapter(new SimpleAdapter(activity, getData(activity),
				R.layout.grid_item_share, new String[] { "pic", "title" },
				new int[] { R.id.iv_share_item, R.id.tv_share_item }));
		// A non-null background, here an empty bitmap drawable, is what lets the focusable popup
		// close on outside touches and the back key.
		setBackgroundDrawable(new BitmapDrawable());
		update();
	}

	/**
	 * Builds one row per caption, so the count follows share_laber, and an icon slot that holds no
	 * resource gives id 0. The row order is what the switch in onItemClick relies on.
	 */
	private ArrayList<? extends Map<String, ?>> getData(Context context) {
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// 字符串数组
		String[] imageCaption = context.getResources().getStringArray(
				R.array.share_laber);
		// 资源ID数组
		TypedArray imageId = context.getResources().obtainTypedArray(
				R.array.share_icon);
		// 遍历并组装分享项数据
		for (int i = 0; i < imageCaption.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("pic", imageId.getResourceId(i, 0));
			map.put("title", imageCaption[i]);
			lstImageItem.add(map);
		}
		// Recycled once the ids are copied into the rows.
		imageId.recycle();
		return lstImageItem;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:/* 分享微信朋友 */
			if (weChatHelper == null) {
				weChatHelper = new WeChatShareHelper(
						mActivity);
			}

			if (weChatHelper.getApi().isWXAppInstalled())
				weChatHelper.shareWebpage(mUrl, mTitle, mDescription, false);
			else
				Toast.makeText(mActivity, "您还未安装微信", Toast.LENGTH_SHORT)
						.show();
			break;
		case 1:/* 分享微信朋友圈 */
			if (weChatHelper == null) {
				weChatHelper = new WeChatShareHelper(
						mActivity);
			}

			// Same as position 0 except the final flag, true here and false there.
			if (weChatHelper.getApi().isWXAppInstalled())
				weChatHelper.shareWebpage(mUrl, mTitle, mDescription, true);
			else
				Toast.makeText(mActivity, "您还未安装微信", Toast.LENGTH_SHORT)
						.show();
			break;
		case 2:/* 分享到微博 */
			if (weiBoHelper == null) {
				this.weiBoHelper = new WeiboShareHelper(mActivity);
			}
			weiBoHelper.shareWebpage(mUrl, mTitle, mDescription);
			break;
		case 3:/* 分享到QQ */
			if (tencentHelper == null) {
				tencentHelper = new TencentShareHelper(mActivity);
			}
			final Bundle params = new Bundle();
			params.putString("title", mTitle);
			params.putString("targetUrl", mUrl);
			params.putString("summary", mDescription);
			params.putString("imageUrl", mPhotoUrl);
			params.putString("appName",
					"com.zentelix.liangma");
			params.putInt("req_type",
					1);
			tencentHelper.shareToQq(params);
			break;
		case 4:/* 分享到QQ空间 */
			if (tencentHelper == null) {
				tencentHelper = new TencentShareHelper(mActivity);
			}
			// Unlike position 3, imageUrl goes in as a one-element list holding the photo url.
			Bundle tParams = new Bundle();
			tParams.putString("title", mTitle);
			tParams.putString("targetUrl", mUrl);
			tParams.putString("summary", mDescription);
			ArrayList<String> imgs = new ArrayList<String>();
			imgs.add(mPhotoUrl);
			tParams.putStringArrayList("imageUrl", imgs);
			tParams.putString("appName",
					"com.zentelix.liangma");
			tParams.putInt("req_type",
					1);
			tencentHelper.shareToQzone(tParams);
			break;
		}
		// Runs after every tap, also when the install check fails or the position has no case.
		dismiss();
	}

}
