/*
 * Renders a mixed list of subscription content in which each SubscribeItemWraper carries a type
 * from 0 to 4 that picks the row layout. Type 0 is a date header, 1 a cover, 4 a single entry with
 * a date, and 2 and 3 list entries. The type is also the view type, so a row is only recycled into
 * a position of the same type and its holder fields match its layout. Non-header rows load an
 * image sized by type and open the linked thread through SubscribeItemClickListener.
 */
package com.zentelix.liangma.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.model.SubscribeItem;
import com.zentelix.liangma.model.SubscribeItemWraper;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.util.DisplayUtils;
import com.zentelix.liangma.util.FormatUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public final class SubscribeContentAdapter extends BaseAdapter {
  private List<SubscribeItemWraper> items;
  /**
   * Package-level so SubscribeItemClickListener can start activities from it.
   */
  BaseActivity activity;

  public SubscribeContentAdapter(BaseActivity activity,
      List<SubscribeItemWraper> items) {
    super();
    this.activity = activity;
    this.items = items;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getViewTypeCount() {
    // Must exceed every type returned by getItemViewType, which comes straight from the item;
    // types 0 to 4 fit.
    return 5;
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).getType();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    SubscribeItemWraper wrapItem = items.get(position);
    SubscribeContentViewHolder holder;

    if (convertView == null) {
      holder = new SubscribeContentViewHolder();
      // Each case looks up only the views its layout contains. Fields left null are never touched
      // when binding, such as title and icon for headers and date for types 1 to 3.
      switch (wrapItem.getType()) {
      case 0:
        convertView = View.inflate(activity, R.layout.list_item_subscribe_content_date,
            null);
        holder.date = (TextView) convertView
            .findViewById(R.id.tv_subscribe_content_date);
        break;

      case 1:
        convertView = View.inflate(activity, R.layout.list_item_subscribe_content_cover,
            null);
        holder.title = (TextView) convertView
            .findViewById(R.id.tv_subscribe_content_title);
        holder.icon = (ImageView) convertView
            .findViewById(R.id.iv_subscribe_content_icon);
        break;
      case 4:
        convertView = View.inflate(activity, R.layout.list_item_subscribe_content_single,
            null);
        holder.title = (TextView) convertView
            .findViewById(R.id.tv_subscribe_content_title);
        holder.date = (TextView) convertView
            .findViewById(R.id.tv_subscribe_content_date);
        holder.icon = (ImageView) convertView
            .findViewById(R.id.iv_subscribe_content_icon);
        break;

      case 2:
        convertView = View.inflate(activity, R.layout.list_item_subscribe_content_item,
            null);
        holder.title = (TextView) convertView
            .findViewById(R.id.tv_subscribe_content_title);
        holder.icon = (ImageView) convertView
            .findViewById(R.id.iv_subscribe_content_icon);
        break;

      case 3:
        convertView = View.inflate(activity, R.layout.list_item_subscribe_content_item_last,
            null);
        holder.title = (TextView) convertView
            .findViewById(R.id.tv_subscribe_content_title);
        holder.icon = (ImageView) convertView
            .findViewById(R.id.iv_subscribe_content_icon);
        break;

      default:
        break;
      }

      Log.v("...", "type-------:" + wrapItem.getType());

      // Cover-style rows size their image by the factor 300/560 of the width left after 50 dp. For
      // a 1080 px screen at density 3, (1080 - 150) * 300/560 truncates to 498 px.
      if (wrapItem.getType() == 1 ||
          wrapItem.getType() == 4) {
        // height for the 560x300 cover image
        int h = (int) (((double) DisplayUtils.getScreenWidth()
            - DisplayUtils.getDensity() * 50.0F) * 0.5357142857142857);

        // Done once at inflation, since a recycled row of the same type already has this height.
        ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
        params.height = h;
        holder.icon.setLayoutParams(params);
      }

      convertView.setTag(holder);
    } else {
      holder = (SubscribeContentViewHolder) convertView.getTag();
    }

    if (wrapItem.getType() == 0) {
      // Header items hold a plain object whose string form is shown as the date.
      holder.date.setText(wrapItem.getItem().toString());
    } else {
      SubscribeItem item = (SubscribeItem) wrapItem.getItem();
      holder.title.setText(item.getTitle());
      // The options and URL are rebuilt on every bind. For icon "abc", a list entry requests
      // imageBaseUrl followed by "abc!90.jpg", while a cover requests "abc!560x300.jpg".
      DisplayImageOptions options = NetworkUtil.displayOptions(R.drawable.image_default);
      String fmt = "%s%s!%s.jpg";
      String widthfmt = "90";
      if (wrapItem.getType() == 1
          || wrapItem.getType() == 4) {
        widthfmt = "560x300";
      }
      String imageUrl = String.format(fmt, ApiUrls.imageBaseUrl,
          item.getIcon(), widthfmt);
      NetworkUtil.imageLoader.displayImage(imageUrl, holder.icon,
          options, NetworkUtil.listener);
      // Among non-header rows only the single-entry layout found a date view, so the other types
      // skip this.
      if (holder.date != null) {
        holder.date.setText(FormatUtils.getTimeAgo(item.getTime()));
      }
      // A new listener is set on each bind so a recycled row opens its current item.
      convertView.setOnClickListener(new SubscribeItemClickListener(this, item));
    }

    return convertView;
  }
}
