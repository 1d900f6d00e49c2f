/*
 * Forwards a click on the add button to the owning attention fragment's openTalent method and
 * keeps no state of its own.
 */
package com.zentelix.liangma.ui.group;

import android.view.View;

final class AttentionAddClickListener implements View.OnClickListener {
    private AttentionFragmentInjected owner;

    AttentionAddClickListener(AttentionFragmentInjected fragment) {
        owner = fragment;
    }


    @Override
    public final void onClick(View v) {
        owner.openTalent();
    }
}
