/*
 * Callback for the order request sent from UserAddressActivity. Any reply, whatever its content,
 * shows the exchange-success dialog, and onError returns false for every code.
 */
package com.zentelix.liangma.profile.setting.currency;

import com.zentelix.liangma.net.http.ResponseCallback;

import org.json.JSONObject;

final class ExchangeResponseHandler
    implements ResponseCallback
{

    private UserAddressActivity activity;

    ExchangeResponseHandler(UserAddressActivity useraddressactivity)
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
        UserAddressActivity.showExchangeSuccess(activity);
    }
}
