/*
 * PostThreadActivity_.onViewChanged attaches this listener to the title editor, so tapping into or
 * out of the title closes the emoji grid.
 */
package com.zentelix.liangma.ui.thread;

import android.view.View;

/**
 * It keeps the activity it was built with for as long as the editor holds the listener.
 */
final class PostThreadTitleFocusListener
    implements View.OnFocusChangeListener
{
    private PostThreadActivity_ activity;


    PostThreadTitleFocusListener(PostThreadActivity_ activity) {
        this.activity = activity;
    }



    /**
     * Hides the emoji panel on any focus change, gained or lost; the flag is ignored.
     */
    @Override
    public final void onFocusChange(View paramView, boolean paramBoolean) {
        activity.hideEmojiPanel();
    }
}
