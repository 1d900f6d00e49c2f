/*
 * Passes a tapped row's position in the channel list to onChannelClick on the owning subscribe
 * fragment, which uses it to index ChannelStore.channels.
 */
package com.zentelix.liangma.ui.group;

import android.view.View;
import android.widget.AdapterView;

final class SubscribeItemClickListener implements AdapterView.OnItemClickListener {
    private SubscribeFragmentInjected owner;

    SubscribeItemClickListener(SubscribeFragmentInjected fragment) {
        owner = fragment;
    }


    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.onChannelClick(position);
    }
}
