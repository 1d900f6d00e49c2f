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
  public final boolean onError(int paramInt)
  {
    return false;
  }

  @Override
  public final void onResponse(JSONObject paramJSONObject)
  {
    // The cached list is cleared first, so a parse failure leaves it empty or holding only the
    // entries read before the error.
    ChannelStore.channels.clear();
    try
    {
      Gson localGson = new Gson();
      JSONArray localJSONArray = paramJSONObject.getJSONArray("list");
      if (localJSONArray != null)
        for (int i = 0; i < localJSONArray.length(); i++)
        {
          // Each array element is serialized back to text and mapped by Gson onto
          // SubscribeChannel.
          SubscribeChannel localSubscribeChannel = localGson.fromJson(localJSONArray.get(i).toString(), SubscribeChannel.class);
          ChannelStore.channels.add(localSubscribeChannel);
        }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
