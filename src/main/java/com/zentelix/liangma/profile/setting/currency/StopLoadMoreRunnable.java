/*
 * Posted one second after a load-more page arrives; it stops the list's loading footer, reaching
 * it through the callback's fragment.
 */
package com.zentelix.liangma.profile.setting.currency;

final class StopLoadMoreRunnable
    implements Runnable
{

    private DetailLoadMoreCallback owner;

    StopLoadMoreRunnable(DetailLoadMoreCallback detailloadmorecallback)
    {
        owner = detailloadmorecallback;
    }

    public final void run()
    {
        owner.fragment.listView.stopLoadMore();
    }
}
