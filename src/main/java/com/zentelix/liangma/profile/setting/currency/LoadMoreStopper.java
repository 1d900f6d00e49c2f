/*
 * Posted by CurrencyListCallback to end the fragment list's load-more state when it runs.
 */
package com.zentelix.liangma.profile.setting.currency;

final class LoadMoreStopper implements Runnable {
    private CurrencyListCallback callback;

    LoadMoreStopper(CurrencyListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.listView.stopLoadMore();
    }
}
