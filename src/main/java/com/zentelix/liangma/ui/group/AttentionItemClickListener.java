/*
 * Passes the position of a tapped row in the attention feed list to the owning fragment's openPost
 * method; the row view and id are not used.
 */
package com.zentelix.liangma.ui.group;

import android.view.View;
import android.widget.AdapterView;

final class AttentionItemClickListener implements AdapterView.OnItemClickListener {
    private AttentionFragmentInjected owner;

    AttentionItemClickListener(AttentionFragmentInjected fragment) {
        owner = fragment;
    }


    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.openPost(position);
    }
}
