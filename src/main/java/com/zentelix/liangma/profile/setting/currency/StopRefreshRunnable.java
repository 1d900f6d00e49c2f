/*
 * Posted one second after a credits reply; it turns off the refresh indicator of CurrencyActivity.
 */
package com.zentelix.liangma.profile.setting.currency;

final class StopRefreshRunnable
    implements Runnable
{

    private CurrencyResponseHandler owner;

    StopRefreshRunnable(CurrencyResponseHandler currencyresponsehandler)
    {
        owner = currencyresponsehandler;
    }

    public final void run()
    {
        owner.activity.refreshLayout.setRefreshing(false);
    }
}
