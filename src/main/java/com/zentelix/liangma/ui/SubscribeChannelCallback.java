/*
 * Replaces the cached channels in ChannelStore with the "list" array from a server reply, turning
 * each element into a SubscribeChannel with Gson.
 */
package com.zentelix.liangma.ui;

import com.google.gson.Gson;
import com.zentelix.liangma.cache.ChannelStore;
import com.zentelix.liangma.model.SubscribeChannel;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class SubscribeChannelCallback
  implements ResponseCallback
{
  @Override
  public final boolean onError(int errorCode)
  {
    return false;
  }

  @Override
  public final void onResponse(JSONObject response)
  {
    // The store is cleared before parsing. A reply with no list leaves it empty, and one that
    // fails partway leaves only the channels parsed before the failure.
    ChannelStore.channels.clear();
    try
    {
      Gson gson = new Gson();
      JSONArray list = response.getJSONArray("list");
      if (list != null)
        for (int i = 0; i < list.length(); i++)
        {
          // Each element is passed to Gson as its JSON text, and Gson maps its fields onto
          // SubscribeChannel.
          SubscribeChannel channel = gson.fromJson(list.get(i).toString(), SubscribeChannel.class);
          ChannelStore.channels.add(channel);
        }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
