/*
 * Applies a poll reply to MainActivity's update badges. The pushData count sets pendingCount; when
 * it is positive, matching ChannelStore channels are flagged with their new update times, then the
 * subscribe list is refreshed if it is showing and the menu adapter is refreshed. menuStates slot
 * 0 tracks channel updates, and slot 1 tracks whether any feed or notice items are counted. A
 * JSONException is printed and ends processing, so fields after the failing read keep their
 * previous values.
 */
package com.zentelix.liangma.ui;

import com.zentelix.liangma.cache.ChannelStore;
import com.zentelix.liangma.net.http.ResponseCallback;
import com.zentelix.liangma.ui.group.SubscribeFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PushDataCallback
  implements ResponseCallback
{
  private MainActivity activity;

  PushDataCallback(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onError(int errorCode)
  {
    return false;
  }

  @Override
  public final void onResponse(JSONObject response)
  {
    try
    {
      JSONObject pushData = response.getJSONObject("pushData");
      this.activity.pendingCount = pushData.getInt("updated");
      if (this.activity.pendingCount > 0)
      {
        // Slot 0 of menuStates marks pending channel updates.
        this.activity.menuStates.set(0, Boolean.valueOf(true));
        // "data" maps channel ids to update times; names() is null when it is empty
        JSONObject data = pushData.getJSONObject("data");
        // For example, {"12":1400,"15":1500} gives id 12 with time 1400 and id 15 with time 1500.
        JSONArray entries = data.names();
        for (int i = 0; entries != null && i < entries.length(); i++)
        {
          String channelId = entries.getString(i);
          String updateTime = data.getString(channelId);
          int j = ChannelStore.channels.size();
          // Linear search by id. The break stops at the first channel with a matching id, and an
          // id not found in ChannelStore is skipped.
          for (int k = 0; k < j; k++)
          {
            if (channelId.equals(ChannelStore.channels.get(k).getId()))
            {
              ChannelStore.channels.get(k).setNotice(true);
              ChannelStore.channels.get(k).setUpdateTime(updateTime);
              break;
            }
          }
        }
        // Only a visible SubscribeFragment is redrawn at once; other fragments see the flagged
        // channels when they next read ChannelStore.
        if ((this.activity.currentFragment instanceof SubscribeFragment))
          ((SubscribeFragment)this.activity.currentFragment).refreshList();
        this.activity.refreshMenuAdapter();
      }
      else
      {
        // With nothing pending, only slot 0 is cleared. Notice flags set by earlier replies stay
        // on the channels, and the adapter is not refreshed here.
        this.activity.menuStates.set(0, Boolean.valueOf(false));
      }
      this.activity.feedCount = Integer.valueOf(response.getString("feedCount"));
      this.activity.noticeCount = Integer.valueOf(response.getString("noticeCount"));
      // Slot 1 turns on when either count is positive. For example, feedCount 0 and noticeCount 3
      // sets it to true, and the menu adapter is refreshed only on that branch.
      if ((this.activity.feedCount <= 0) && (this.activity.noticeCount <= 0))
      {
        this.activity.menuStates.set(1, Boolean.valueOf(false));
      }
      else
      {
        this.activity.menuStates.set(1, Boolean.valueOf(true));
        this.activity.refreshMenuAdapter();
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
