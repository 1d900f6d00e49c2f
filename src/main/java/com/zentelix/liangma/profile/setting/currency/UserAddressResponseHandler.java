/*
 * Loads the saved name, phone and address into UserAddressActivity from the address reply, then
 * calls bindViews. The userAddress object is parsed with Gson. A missing userAddress key throws
 * JSONException and resets all three fields to empty strings. Malformed content throws
 * JsonSyntaxException, which is only logged and leaves the fields as they were.
 */
package com.zentelix.liangma.profile.setting.currency;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zentelix.liangma.model.UserAddress;
import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class UserAddressResponseHandler
    implements ResponseCallback
{

    private UserAddressActivity activity;

    UserAddressResponseHandler(UserAddressActivity useraddressactivity)
    {
        activity = useraddressactivity;
    }

    @Override
    public final boolean onError(int i)
    {
        return false;
    }

    @Override
    public final void onResponse(JSONObject jsonobject)
    {
        Gson gson = new Gson();
        try
        {
            activity.userAddress = gson.fromJson(jsonobject.getJSONObject("userAddress").toString(), UserAddress.class);
            if(activity.userAddress != null)
            {
                activity.name = activity.userAddress.getName();
                activity.phone = activity.userAddress.getPhone();
                activity.address = activity.userAddress.getAddress();
            }
        }
        catch (JsonSyntaxException jsonsyntaxexception)
        {
            jsonsyntaxexception.printStackTrace();
        }
        catch (JSONException e){
            activity.name = "";
            activity.phone = "";
            activity.address = "";
        }
        // Placed outside the try so that the form and commit button are bound on every path,
        // including both parse failures.
        UserAddressActivity.bindViews(activity);
    }
}
