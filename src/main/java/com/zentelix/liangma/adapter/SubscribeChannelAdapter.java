/*
 * Lists subscription channels with an icon, name and detail, in one of two row styles chosen by
 * mode. Mode 0 shows each channel's update time and a new-message mark. Any other mode hides the
 * time and shows a subscribe toggle button whose tag carries the channel. That tag lets a single
 * listener set through setClickListener tell which channel was tapped.
 */
package com.zentelix.liangma.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.model.SubscribeChannel;
import com.zentelix.liangma.net.ApiUrls;
import com.zentelix.liangma.net.http.NetworkUtil;
import com.zentelix.liangma.util.FormatUtils;

import java.util.List;

public final class SubscribeChannelAdapter extends BaseAdapter {
  /**
   * A public, mutable static; getView only branches on whether mode is 0, so any nonzero value
   * gives the button style.
   */
  public static int MODE_DEFAULT = 1;
  private List<SubscribeChannel> channels;
  private BaseActivity activity;
  private View.OnClickListener clickListener;
  private int mode; // 0: update time and new-message mark; otherwise the subscribe button

  public SubscribeChannelAdapter(BaseActivity activity,
      List<SubscribeChannel> channels, int mode) {
    super();
    this.activity = activity;
    this.channels = channels;
    this.mode = mode;
  }

  /**
   * Set this before rows are bound: getView attaches it only while it is non-null, and rows bound
   * earlier keep whatever listener their button already had.
   */
  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public int getCount() {
    return channels.size();
  }

  @Override
  public Object getItem(int position) {
    return channels.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    SubscribeChannelViewHolder holder;

    if (convertView == null) {
      convertView = View.inflate(activity,
          R.layout.list_item_subscribe_channel, null);
      
      holder = new SubscribeChannelViewHolder();
      holder.icon = (ImageView) convertView
          .findViewById(R.id.iv_subscribe_channel_icon);
      holder.name = (TextView) convertView
          .findViewById(R.id.tv_subscribe_channel_name);
      holder.detail = (TextView) convertView
          .findViewById(R.id.tv_subscribe_channel_detail);
      holder.updateTime = (TextView) convertView
          .findViewById(R.id.tv_subscribe_channel_updatetime);
      holder.newMsg = (ImageView) convertView
              .findViewById(R.id.iv_new_msg);
      holder.changeButton = (Button) convertView
          .findViewById(R.id.btn_subscribe_change);
      convertView.setTag(holder);
    } else {
      holder = (SubscribeChannelViewHolder) convertView.getTag();
    }

    SubscribeChannel channel = channels.get(position);
    
    String imageUrl = channel.getIcon();
    if (!channel.getIcon().contains("http://")) {
    	imageUrl = ApiUrls.staticBaseUrl + channel.getIcon();
    }
    NetworkUtil.imageLoader.displayImage(imageUrl, holder.icon, NetworkUtil.defaultDisplayOptions(),
        NetworkUtil.listener);
    holder.name.setText(channel.getName());
    holder.detail.setText(channel.getDetail());

    if (mode == 0) {
      holder.updateTime.setText(FormatUtils.getTimeAgo(channel.getUpdateTime()));
      // Visibility is set in both branches so a recycled row does not keep another channel's mark.
      // INVISIBLE keeps the mark's space in the layout.
      if (channel.isNotice()) {
        holder.newMsg.setVisibility(View.VISIBLE);
      } else {
        holder.newMsg.setVisibility(View.INVISIBLE);
      }
    } else {
      holder.updateTime.setVisibility(View.GONE);
      // The background shows the reduce circle when the channel is already subscribed and the add
      // circle otherwise.
      if (channel.isSubscribe()) {
        holder.changeButton.setBackgroundResource(R.drawable.circle_reduce);
      } else holder.changeButton.setBackgroundResource(R.drawable.circle_add);
      holder.changeButton.setVisibility(View.VISIBLE);
      // The listener reads the channel from this tag, so it is refreshed on every bind.
      holder.changeButton.setTag(channel);

      if (clickListener != null) {
        holder.changeButton.setOnClickListener(clickListener);
      }
    }
    return convertView;
  }
}
