package com.zentelix.liangma.ui.thread;

import com.zentenix.emojicon.TextWatcherAdapter;

/**
 * Only onTextChanged is overridden, and it does nothing; the other callbacks come from
 * TextWatcherAdapter.
 */
final class EmptyTextWatcher
    extends TextWatcherAdapter
{

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

}
